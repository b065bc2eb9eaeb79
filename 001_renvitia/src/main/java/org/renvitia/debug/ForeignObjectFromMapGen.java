/*
 * Routes interop messages sent to ForeignObjectFromMap objects to that class's own methods by
 * registering an InteropLibrary export for it. When the class loads, the static block hands an
 * InteropLibraryExports instance to LibraryExport.register. That export builds either a Cached
 * library, which is used inside a node tree and specializes, or an Uncached one, which is used
 * without a node. Both accept only the exact receiver class and forward hasMembers, getMembers,
 * isMemberReadable, readMember and toDisplayString to the receiver. Only getMembers needs a
 * RubyContext: Cached fetches its context reference on the first call and marks that in a state
 * bit, while Uncached fetches it in its constructor.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

@GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class)
@SuppressWarnings("unused")
final class ForeignObjectFromMapGen {

    /**
     * Resolved once and shared by both accepts methods, which use its uncached dispatch to assert
     * that a receiver of the exported class does not also declare dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class is initialized; until then the library lookup has no export
        // registered for ForeignObjectFromMap.
        LibraryExport.register(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class, new InteropLibraryExports());
    }

    private ForeignObjectFromMapGen() {
    }

    @GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Binds this export to InteropLibrary and to ForeignObjectFromMap as the receiver
            // class.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiverValue) {
            // The check is only an assertion; with assertions off, a wrong receiver fails instead
            // with a ClassCastException in the Uncached constructor.
            assert receiverValue instanceof TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap;
            InteropLibrary uncached = new Uncached(receiverValue);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap;
            return new Cached(receiverValue);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bit 0b1 is set once getMembers has taken its slow path and stored the context
             * reference; 0 means no getMembers call yet, which getCost reports as UNINITIALIZED.
             * Being compilation-final, compiled code treats it as a constant, so any change must
             * first invalidate that code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until the first getMembers call fills it in executeAndSpecialize; the fast path
             * reads it only after bit 0b1 is seen, so it is never null there.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Captured from the first receiver; accepts compares classes by identity, so a
             * subclass instance is rejected, and castExact in each message depends on that.
             */
            private final Class<? extends TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap> receiverClass_;

            Cached(Object receiverValue) {
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            public boolean accepts(Object receiver_) {
                // The assertion is skipped for receivers of another class; for matching receivers,
                // a non-null dynamic dispatch result would mean this static export is the wrong
                // one.
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            public boolean hasMembers(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library must be adopted into a node tree before use; the uncached
                // variant has no such check.
                assert assertAdopted();
                return ((TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) CompilerDirectives.castExact(receiverValue, receiverClass_)).hasMembers();
            }

            public Object getMembers(Object receiverValue, boolean internal) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) CompilerDirectives.castExact(receiverValue, receiverClass_);
                int state = state_;
                {
                    // Fast path: the bit guarantees the context reference field was written
                    // earlier, so the context is read without locking.
                    if ((state & 0b1) != 0 /* is-active getMembers(boolean, RubyContext) */) {
                        TruffleLanguage.ContextReference<RubyContext> contextRef = this.rubyLanguageContextReference_;
                        RubyContext context = contextRef.get();
                        return receiver_.getMembers(internal, context);
                    }
                }
                // Compiled code assumed state_ would not change; it is dropped here because
                // executeAndSpecialize is about to set the bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver_, internal);
            }

            /**
             * Slow path, run under the node's lock so that concurrent first calls store a single
             * context reference. The reference is written before the volatile state_, so a thread
             * that later sees the bit also sees the reference. The lock is released before calling
             * the receiver, so the receiver's getMembers runs unlocked; hasLock keeps finally from
             * unlocking twice and still releases the lock if the context lookup throws.
             */
            private Object executeAndSpecialize(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_, boolean internal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext context = null;
                    TruffleLanguage.ContextReference<RubyContext> contextRef;
                    contextRef = rubyLanguageContextReference_;
                    if (contextRef == null) {
                        rubyLanguageContextReference_ = contextRef = super.lookupContextReference(RubyLanguage.class);
                    }
                    context = contextRef.get();
                    state = state | 0b1 /* add-active getMembers(boolean, RubyContext) */;
                    this.state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return receiver_.getMembers(internal, context);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED until getMembers has been specialized, MONOMORPHIC afterwards,
             * since only one receiver class is ever accepted.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            public boolean isMemberReadable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) CompilerDirectives.castExact(receiverValue, receiverClass_)).isMemberReadable(memberValue);
            }

            public Object readMember(Object receiverValue, String memberValue) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) CompilerDirectives.castExact(receiverValue, receiverClass_)).readMember(memberValue);
            }

            public Object toDisplayString(Object receiverValue, boolean allowSideEffects) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) CompilerDirectives.castExact(receiverValue, receiverClass_)).toDisplayString(allowSideEffects);
            }

        }
        @GeneratedBy(TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap> receiverClass_;
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            Uncached(Object receiver) {
                // Looked up eagerly because the uncached variant has no state to specialize; each
                // getMembers call then reads the current context through it.
                this.rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
                this.receiverClass_ = ((TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiver).getClass();
            }

            /**
             * Kept out of compiled code, like every message in this class, because an uncached
             * library is meant for slow-path calls.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Cannot be adopted into a node tree, which is why its messages skip assertAdopted
                // and need no lock.
                return false;
            }

            public NodeCost getCost() {
                // Always MEGAMORPHIC, because it serves any receiver without caching.
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast is used here, not castExact; a receiver of another class is caught
                // only by the accepts assertion or by this cast.
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                return receiver_.hasMembers();
            }

            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiverValue, boolean internal) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                return receiver_.getMembers(internal, this.rubyLanguageContextReference_.get());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiverValue, String memberValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                return receiver_.isMemberReadable(memberValue);
            }

            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiverValue, String memberValue) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                return receiver_.readMember(memberValue);
            }

            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiverValue, boolean allowSideEffects) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap receiver_ = (TruffleDebugNodes.ForeignObjectFromMapNode.ForeignObjectFromMap) receiverValue;
                return receiver_.toDisplayString(allowSideEffects);
            }

        }
    }
}
