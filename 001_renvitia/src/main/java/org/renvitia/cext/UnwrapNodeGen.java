/*
 * Maps values met at the native boundary (ValueWrapper objects, raw long handles, values that
 * convert implicitly to long, and interop objects that report isPointer) onto the results of
 * UnwrapNode's specialization methods, through four self-specializing Truffle nodes. UnwrapNodeGen
 * and ToWrapperNodeGen take any Object and send long-convertible values to a nested
 * UnwrapNativeNode or NativeToWrapperNode as a long. They send other pointer-like values to
 * unwrapGeneric or genericToWrapper, using a bounded cache of interop libraries that falls back to
 * one uncached library. UnwrapNativeNodeGen and NativeToWrapperNodeGen dispatch a long by fixed
 * values, tagged-long and tagged-object tests, with a final catch-all. Each node keeps a bit mask
 * of activated cases: execute tests only those cases, and on a miss it deoptimizes and calls
 * executeAndSpecialize, which sets new bits under the node lock and then runs the chosen case.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(UnwrapNode.class)
public final class UnwrapNodeGen extends UnwrapNode {

    /**
     * Single shared instance returned by getUncached; it keeps no per-call state, so one object
     * serves all callers.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Resolved once per class; create(value) yields a library specialized for one kind of
     * receiver, and getUncached() yields one that handles any receiver.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bit 0 unwrapValueObject, bit 1 unwrapValueTaggedLong, bit 2 longToWrapper, bit 3 cached
     * generic, bit 4 uncached generic, bits 5 to 8 the implicit-long kind; the field is
     * compilation-final, so compiled code treats it as a constant until it is invalidated.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Bit 0 is set once the generic cache has overflowed; no code here clears it, so from then on
     * the cached generic path is skipped for good.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeState;
    /**
     * Filled in lazily by executeAndSpecialize before any state bit that depends on it is set,
     * which lets execute read it without a null check.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyContextReference;
    /**
     * Only assigned when bit 2 is set, so execute passes it to longToWrapper without a null check.
     */
    @Node.Child private UnwrapNativeNode longToWrapperNode;
    /**
     * Head of a linked list of cache entries, newest first; set to null when the node switches to
     * the uncached generic case.
     */
    @Node.Child private UnwrapGeneric0Data genericCache;
    @Node.Child private UnwrapNativeNode genericNativeNode;
    /**
     * Created together with genericNativeNode just before bit 4 is set, so the uncached path
     * always sees both non-null.
     */
    @CompilerDirectives.CompilationFinal private BranchProfile genericUnsupportedProfile;

    private UnwrapNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object execute(Object value) {
        // The state is read once into a local so that every guard in this call tests the same
        // snapshot, even if another thread specializes the node at the same time.
        int state = specializationState;
        // Bits 0 and 1 both require a ValueWrapper, so one combined test avoids two instanceof
        // checks when neither is active.
        if ((state & 0b11) != 0 /* is-active unwrapValueObject(ValueWrapper) || unwrapValueTaggedLong(ValueWrapper) */ && value instanceof ValueWrapper) {
            ValueWrapper wrapper = (ValueWrapper) value;
            // The handle tests here and on the next branch are complements, so a wrapper goes to
            // exactly one of the two methods once both bits are active.
            if ((state & 0b1) != 0 /* is-active unwrapValueObject(ValueWrapper) */ && !ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                return unwrapValueObject(wrapper);
            }
            if ((state & 0b10) != 0 /* is-active unwrapValueTaggedLong(ValueWrapper) */ && ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                return unwrapValueTaggedLong(wrapper);
            }
        }
        // The kind recorded at specialization is read back from bits 5 to 8, so only the
        // conversions already seen are tried; any other value falls through and can add its kind
        // later.
        if ((state & 0b100) != 0 /* is-active longToWrapper(long, UnwrapNativeNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100000) >>> 5, value)) {
            long longValue = RubyTypesGen.asImplicitLong((state & 0b111100000) >>> 5, value);
            return longToWrapper(longValue, longToWrapperNode);
        }
        // Bits 3 and 4 are the cached and uncached generic cases; testing them together skips the
        // whole generic block in the common non-generic state.
        if ((state & 0b11000) != 0) {
            if ((state & 0b1000) != 0) {
                // @ExplodeLoop unrolls this walk in compiled code, which is workable because
                // executeAndSpecialize keeps the list no longer than getCacheLimit().
                for (UnwrapGeneric0Data cacheEntry_ = genericCache; cacheEntry_ != null; cacheEntry_ = cacheEntry_.next) {
                    // accepts confirms that this entry's library was created for a receiver like
                    // value, and wrappers are ruled out so they never reach unwrapGeneric.
                    if (cacheEntry_.values.accepts(value) && !ValueWrapperManager.isWrapper(value)) {
                        if (cacheEntry_.values.isPointer(value)) {
                            // Non-null here because executeAndSpecialize looks up the reference
                            // before it sets bit 3.
                            TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                            @SuppressWarnings("static-method")
                            RubyContext context = rubyContextRef_.get();
                            return unwrapGeneric(value, cacheEntry_.values, context, cacheEntry_.nativeNode, cacheEntry_.unsupportedProfile);
                        }
                    }
                }
            }
            if ((state & 0b10000) != 0) {
                // The current node is set to this for the uncached library call, so the interop
                // call is attributed to this node; the finally block restores the previous node
                // even when the call throws.
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    if (!ValueWrapperManager.isWrapper(value)) {
                        InteropLibrary values = INTEROP_LIBRARY.getUncached();
                        if (values.isPointer(value)) {
                            // The actual unwrap runs behind a TruffleBoundary, so the generic,
                            // uncached work stays out of compiled code.
                            return unwrapGeneric1Boundary(state, value);
                        }
                    }
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }
        }
        // No active case matched, so compiled code for this node is invalidated before the state
        // changes; execution continues in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @CompilerDirectives.TruffleBoundary
    private Object unwrapGeneric1Boundary(int state, Object value) {
        InteropLibrary values = INTEROP_LIBRARY.getUncached();
        TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
        @SuppressWarnings("static-method")
        RubyContext context = rubyContextRef_.get();
        return unwrapGeneric(value, values, context, this.genericNativeNode, this.genericUnsupportedProfile);
    }

    /**
     * Tries the cases in a fixed order (wrapper object, wrapper tagged long, implicit long, cached
     * generic, uncached generic), records the first one that applies in the state bits, and
     * returns its result.
     */
    private Object executeAndSpecialize(Object value) {
        // Holding the node lock while reading and writing state and children keeps concurrent
        // specializations from losing each other's bits or cache entries.
        Lock lock = getLock();
        // Tracks whether the lock is still held, so the finally block unlocks only on paths that
        // did not already release it, such as a thrown exception.
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = excludeState;
            if (value instanceof ValueWrapper) {
                ValueWrapper wrapper = (ValueWrapper) value;
                if (!ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                    // The new bit is written to the field before the lock is released, so later
                    // calls to execute take the fast path for this case.
                    this.specializationState = state = state | 0b1 /* add-active unwrapValueObject(ValueWrapper) */;
                    // The lock is released before the specialization body runs, so a slow or
                    // re-entrant unwrap does not hold the lock.
                    lock.unlock();
                    hasLock = false;
                    return unwrapValueObject(wrapper);
                }
                if (ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                    this.specializationState = state = state | 0b10 /* add-active unwrapValueTaggedLong(ValueWrapper) */;
                    lock.unlock();
                    hasLock = false;
                    return unwrapValueTaggedLong(wrapper);
                }
            }
            int implicitKind;
            // A kind of zero means value has no implicit conversion to long; any other kind picks
            // the conversion used now and stored for execute.
            if ((implicitKind = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long longValue = RubyTypesGen.asImplicitLong(implicitKind, value);
                // Each time this branch runs, a new native node replaces longToWrapperNode, and
                // insert adopts it as a child.
                this.longToWrapperNode = super.insert(UnwrapNativeNode.create());
                // The kind is ORed into bits 5 to 8: a kind of 1 becomes 0b100000, and execute
                // reads it back as (0b100000 & 0b111100000) >>> 5 = 1.
                state = state | (implicitKind << 5);
                this.specializationState = state = state | 0b100 /* add-active longToWrapper(long, UnwrapNativeNode) */;
                lock.unlock();
                hasLock = false;
                return longToWrapper(longValue, this.longToWrapperNode);
            }
            // Stays null unless a cache entry matches or is created; the uncached path below
            // resets it and looks it up again.
            @SuppressWarnings("static-method") RubyContext context = null;
            // Once the cache has overflowed, exclude is non-zero and every later generic value
            // goes straight to the uncached case.
            if (exclude == 0) {
                // Counts the entries walked; when no entry matches it equals the list length,
                // which is compared against the cache limit.
                int count1_ = 0;
                UnwrapGeneric0Data cacheEntry_ = this.genericCache;
                if ((state & 0b1000) != 0 /* is-active cached unwrapGeneric */) {
                    if (cacheEntry_ != null) {
                        // Stops at the first entry whose library accepts value and reports it as a
                        // pointer, leaving cacheEntry_ on that entry, or stops with cacheEntry_
                        // null after the last entry.
                        while (true) {
                            if (cacheEntry_.values.accepts(value) && !ValueWrapperManager.isWrapper(value)) {
                                if (cacheEntry_.values.isPointer(value)) {
                                    TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                                    if (rubyContextRef_ == null) {
                                        // The context reference is looked up once and kept in the
                                        // compilation-final field for later calls.
                                        this.rubyContextReference = rubyContextRef_ = super.lookupContextReference(RubyLanguage.class);
                                    }
                                    context = rubyContextRef_.get();
                                    break;
                                }
                            }
                            cacheEntry_ = cacheEntry_.next;
                            count1_++;
                            if (cacheEntry_ == null) {
                                break;
                            }
                        }
                    }
                }
                // Only when no existing entry matched is a new one considered; wrappers are never
                // cached.
                if (cacheEntry_ == null && !ValueWrapperManager.isWrapper(value)) {
                    // The library is created for this exact value and inserted as a child, so its
                    // messages are specialized to this receiver.
                    InteropLibrary values_ = super.insert(INTEROP_LIBRARY.create(value));
                    // A new entry is added only below the limit: with a limit of 3 and three
                    // entries walked, count1_ is 3 and the value falls through to the uncached
                    // case.
                    if (values_.isPointer(value) && count1_ < getCacheLimit()) {
                        // New entries are linked in front of the current head, so the list is
                        // ordered newest first.
                        cacheEntry_ = super.insert(new UnwrapGeneric0Data(genericCache));
                        cacheEntry_.values = cacheEntry_.insertAccessor(values_);
                        TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                        if (rubyContextRef_ == null) {
                            this.rubyContextReference = rubyContextRef_ = super.lookupContextReference(RubyLanguage.class);
                        }
                        context = rubyContextRef_.get();
                        cacheEntry_.nativeNode = cacheEntry_.insertAccessor(UnwrapNativeNode.create());
                        cacheEntry_.unsupportedProfile = BranchProfile.create();
                        // The head and bit 3 are published only after the entry's library, native
                        // node and profile are set, so execute never sees a half-built entry.
                        this.genericCache = cacheEntry_;
                        this.specializationState = state = state | 0b1000 /* add-active cached unwrapGeneric */;
                    }
                }
                // Reached with a non-null entry when an existing entry matched or a new one was
                // just added.
                if (cacheEntry_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return unwrapGeneric(value, cacheEntry_.values, context, cacheEntry_.nativeNode, cacheEntry_.unsupportedProfile);
                }
            }
            // Reached when the value is a wrapper, is not a pointer, the cache is excluded, or the
            // cache is full.
            context = null;
            InteropLibrary values1 = null;
            EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulatingNode_.set(this);
            try {
                if (!ValueWrapperManager.isWrapper(value)) {
                    values1 = INTEROP_LIBRARY.getUncached();
                    if (values1.isPointer(value)) {
                        TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                        if (rubyContextRef_ == null) {
                            this.rubyContextReference = rubyContextRef_ = super.lookupContextReference(RubyLanguage.class);
                        }
                        context = rubyContextRef_.get();
                        this.genericNativeNode = super.insert(UnwrapNativeNode.create());
                        this.genericUnsupportedProfile = BranchProfile.create();
                        // 0xfffffff7 clears only bit 3, so the cached generic case stops being
                        // tried once the uncached one takes over.
                        state = state & 0xfffffff7; /* remove-active cached unwrapGeneric */
                        // Marking the cached case as excluded stops later calls from building a
                        // new cache.
                        this.excludeState = exclude = exclude | 0b1 /* add-excluded cached unwrapGeneric */;
                        // Dropping the list releases its entries, since the uncached case handles
                        // every receiver.
                        this.genericCache = null;
                        this.specializationState = state = state | 0b10000 /* add-active uncached unwrapGeneric */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapGeneric(value, values1, context, this.genericNativeNode, this.genericUnsupportedProfile);
                    }
                }
            } finally {
                encapsulatingNode_.set(prev_);
            }
            // Reached when value is not a ValueWrapper, has no implicit long kind, and is either a
            // wrapper or not reported as a pointer by interop.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        } finally {
            // Unlocks only when no branch has already released the lock, such as when the throw
            // above or a failing conversion leaves the block.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // Costs are worked out from bits 0 to 4 only; the implicit-kind bits are masked out.
        int state = this.specializationState;
        if ((state & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so a zero result means exactly one case is
            // active: 0b01000 & 0b00111 is 0, while 0b00101 & 0b00100 is 0b100.
            if ((state & 0b11111 & (state & 0b11111) - 1) == 0) {
                UnwrapGeneric0Data cache = this.genericCache;
                // A single active case still counts as polymorphic when the generic cache holds
                // two or more entries.
                if (cache == null || cache.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each call returns a new node whose state starts at zero, so its first execute always goes
     * through executeAndSpecialize.
     */
    public static UnwrapNode create() {
        return new UnwrapNodeGen();
    }

    /**
     * Returns the shared uncached node for callers that have no node tree to insert into.
     */
    public static UnwrapNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(UnwrapNode.class)
    private static final class UnwrapGeneric0Data extends Node {

        /**
         * A child field, so the whole list stays adopted in the node tree through the head held by
         * the parent.
         */
        @Node.Child UnwrapGeneric0Data next;
        @Node.Child InteropLibrary values;
        @Node.Child UnwrapNativeNode nativeNode;
        @CompilerDirectives.CompilationFinal BranchProfile unsupportedProfile;

        UnwrapGeneric0Data(UnwrapGeneric0Data next) {
            this.next = next;
        }

        /**
         * The entry reports no cost of its own; the parent's getCost describes the node.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Exposes the protected insert, so the outer node can adopt children into this entry
         * instead of into itself.
         */
        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    @GeneratedBy(UnwrapNode.class)
    private static final class Uncached extends UnwrapNode {

        /**
         * The context reference is looked up once when the shared instance is built, and get() is
         * called on each use.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * The whole method is kept out of compiled code, because it is generic and uses uncached
         * dispatch.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object execute(Object value) {
            if (value instanceof ValueWrapper) {
                ValueWrapper wrapper = (ValueWrapper) value;
                if (!ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                    return unwrapValueObject(wrapper);
                }
                if (ValueWrapperManager.isTaggedLong(wrapper.getHandle())) {
                    return unwrapValueTaggedLong(wrapper);
                }
            }
            // The kind-free form checks every implicit conversion to long, since no kind was
            // recorded.
            if (RubyTypesGen.isImplicitLong(value)) {
                long longValue = RubyTypesGen.asImplicitLong(value);
                return longToWrapper(longValue, UnwrapNativeNodeGen.getUncached());
            }
            if (!ValueWrapperManager.isWrapper(value)) {
                // getUncached(value) returns a library dispatched for this receiver; it is called
                // again for the unwrapGeneric argument.
                if (INTEROP_LIBRARY.getUncached(value).isPointer(value)) {
                    return unwrapGeneric(value, INTEROP_LIBRARY.getUncached(value), rubyContextReference.get(), UnwrapNativeNodeGen.getUncached(), BranchProfile.getUncached());
                }
            }
            // Reached under the same conditions as the throw in executeAndSpecialize.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        }

        @Override
        public NodeCost getCost() {
            // Reported as megamorphic because it handles every kind of input.
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Not adoptable, so the shared instance is never inserted as a child and never gets a
            // parent.
            return false;
        }

    }
    @GeneratedBy(UnwrapNativeNode.class)
    public static final class UnwrapNativeNodeGen extends UnwrapNativeNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits 0 to 6 follow the order tested in execute: unwrapFalse, unwrapTrue, unwrapUndef,
         * unwrapNil, unwrapTaggedLong, unwrapTaggedObject, unWrapUnexpectedHandle.
         */
        @CompilerDirectives.CompilationFinal private volatile int specializationState;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyContextReference;
        /**
         * Created together with the context reference before bit 5 is set, so the tagged-object
         * branch in execute can use it directly.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile taggedObjectNoHandleProfile;

        private UnwrapNativeNodeGen() {
        }

        @Override
        public Object execute(long value) {
            int state = specializationState;
            // One test of all seven bits skips the chain when the node has not been specialized
            // yet.
            if ((state & 0b1111111) != 0 /* is-active unwrapFalse(long) || unwrapTrue(long) || unwrapUndef(long) || unwrapNil(long) || unwrapTaggedLong(long) || unwrapTaggedObject(long, RubyContext, BranchProfile) || unWrapUnexpectedHandle(long) */) {
                if ((state & 0b1) != 0 /* is-active unwrapFalse(long) */ && value == 0) {
                    return unwrapFalse(value);
                }
                if ((state & 0b10) != 0 /* is-active unwrapTrue(long) */ && value == 2) {
                    return unwrapTrue(value);
                }
                if ((state & 0b100) != 0 /* is-active unwrapUndef(long) */ && value == 6) {
                    return unwrapUndef(value);
                }
                if ((state & 0b1000) != 0 /* is-active unwrapNil(long) */ && value == 4) {
                    return unwrapNil(value);
                }
                if ((state & 0b10000) != 0 /* is-active unwrapTaggedLong(long) */ && ValueWrapperManager.isTaggedLong(value)) {
                    return unwrapTaggedLong(value);
                }
                if ((state & 0b100000) != 0 /* is-active unwrapTaggedObject(long, RubyContext, BranchProfile) */ && ValueWrapperManager.isTaggedObject(value)) {
                    // The reference is non-null because executeAndSpecialize assigns it before
                    // setting bit 5.
                    TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                    RubyContext context = rubyContextRef_.get();
                    return unwrapTaggedObject(value, context, this.taggedObjectNoHandleProfile);
                }
                // The catch-all runs only if no inactive case would claim the value; otherwise the
                // value goes through executeAndSpecialize and that case is activated.
                if ((state & 0b1000000) != 0 /* is-active unWrapUnexpectedHandle(long) */ && fallbackGuard(state, value)) {
                    return unWrapUnexpectedHandle(value);
                }
            }
            // Compiled code is invalidated before the state changes, and the call continues in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Checks the cases in the same order as execute and activates the first that applies; the
         * last step takes any value, so this method always returns a result rather than throwing.
         */
        private Object executeAndSpecialize(long value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                {
                    if (value == 0) {
                        this.specializationState = state = state | 0b1 /* add-active unwrapFalse(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapFalse(value);
                    }
                    if (value == 2) {
                        this.specializationState = state = state | 0b10 /* add-active unwrapTrue(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTrue(value);
                    }
                    if (value == 6) {
                        this.specializationState = state = state | 0b100 /* add-active unwrapUndef(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapUndef(value);
                    }
                    if (value == 4) {
                        this.specializationState = state = state | 0b1000 /* add-active unwrapNil(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapNil(value);
                    }
                    if (ValueWrapperManager.isTaggedLong(value)) {
                        this.specializationState = state = state | 0b10000 /* add-active unwrapTaggedLong(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTaggedLong(value);
                    }
                    @SuppressWarnings("static-method") RubyContext context = null;
                    if (ValueWrapperManager.isTaggedObject(value)) {
                        TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                        if (rubyContextRef_ == null) {
                            this.rubyContextReference = rubyContextRef_ = super.lookupContextReference(RubyLanguage.class);
                        }
                        context = rubyContextRef_.get();
                        // A new profile is created each time this branch runs; the bit is set
                        // after it, so execute never reads a null profile.
                        this.taggedObjectNoHandleProfile = BranchProfile.create();
                        this.specializationState = state = state | 0b100000 /* add-active unwrapTaggedObject(long, RubyContext, BranchProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTaggedObject(value, context, this.taggedObjectNoHandleProfile);
                    }
                    // Setting bit 6 makes every later value that no inactive case would claim, as
                    // judged by fallbackGuard, go straight to unWrapUnexpectedHandle.
                    this.specializationState = state = state | 0b1000000 /* add-active unWrapUnexpectedHandle(long) */;
                    lock.unlock();
                    hasLock = false;
                    return unWrapUnexpectedHandle(value);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Unlike the object-taking nodes, this node has no cache, so the count of active bits
            // alone decides the cost.
            int state = this.specializationState;
            if ((state & 0b1111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // A zero result here means exactly one of the seven bits is set, as with 0b0100000
                // & 0b0011111 = 0.
                if ((state & 0b1111111 & (state & 0b1111111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Returns false when value matches the guard of a case that is not yet active. For
         * example, with only bit 6 active and a value of 2, unwrapTrue is inactive and matches, so
         * the result is false and the value is specialized into unwrapTrue.
         */
        private static boolean fallbackGuard(int state, long value) {
            if ((state & 0b1) == 0 /* is-not-active unwrapFalse(long) */ ) {
                if (value == 0) {
                    return false;
                }
            }
            if ((state & 0b10) == 0 /* is-not-active unwrapTrue(long) */ ) {
                if (value == 2) {
                    return false;
                }
            }
            if ((state & 0b100) == 0 /* is-not-active unwrapUndef(long) */ ) {
                if (value == 6) {
                    return false;
                }
            }
            if ((state & 0b1000) == 0 /* is-not-active unwrapNil(long) */ ) {
                if (value == 4) {
                    return false;
                }
            }
            if ((state & 0b10000) == 0 /* is-not-active unwrapTaggedLong(long) */ ) {
                if (ValueWrapperManager.isTaggedLong(value)) {
                    return false;
                }
            }
            if ((state & 0b100000) == 0 /* is-not-active unwrapTaggedObject(long, RubyContext, BranchProfile) */ ) {
                if (ValueWrapperManager.isTaggedObject(value)) {
                    return false;
                }
            }
            // Every inactive case has been ruled out, and active cases were already tested and
            // missed in execute, so the catch-all applies.
            return true;
        }

        /**
         * Each call returns a new node with no cases active.
         */
        public static UnwrapNativeNode create() {
            return new UnwrapNativeNodeGen();
        }

        /**
         * Returns the shared uncached variant, which tests every case on each call.
         */
        public static UnwrapNativeNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(UnwrapNativeNode.class)
        private static final class Uncached extends UnwrapNativeNode {

            private final TruffleLanguage.ContextReference<RubyContext> rubyContextReference = lookupContextReference(RubyLanguage.class);

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(long value) {
                // The fixed values are tested before the tag checks, the same order as
                // executeAndSpecialize, so both variants choose the same case for a given long.
                if (value == 0) {
                    return unwrapFalse(value);
                }
                if (value == 2) {
                    return unwrapTrue(value);
                }
                if (value == 6) {
                    return unwrapUndef(value);
                }
                if (value == 4) {
                    return unwrapNil(value);
                }
                if (ValueWrapperManager.isTaggedLong(value)) {
                    return unwrapTaggedLong(value);
                }
                if (ValueWrapperManager.isTaggedObject(value)) {
                    // The context is fetched from the reference on each call, since this instance
                    // holds no per-node context.
                    return unwrapTaggedObject(value, rubyContextReference.get(), BranchProfile.getUncached());
                }
                return unWrapUnexpectedHandle(value);
            }

            @Override
            public NodeCost getCost() {
                // Megamorphic because it covers every input without specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the shared instance is never placed in a node tree.
                return false;
            }
        }

    }
    @GeneratedBy(UnwrapNode.NativeToWrapperNode.class)
    public static final class NativeToWrapperNodeGen extends UnwrapNode.NativeToWrapperNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bits 0 to 6 follow the order tested in execute, ending with unWrapUnexpectedHandle at
         * bit 6.
         */
        @CompilerDirectives.CompilationFinal private volatile int specializationState;
        /**
         * Set before bit 5, the only bit whose branch reads it.
         */
        @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyContextReference;

        private NativeToWrapperNodeGen() {
        }

        @Override
        public ValueWrapper execute(long value) {
            int state = specializationState;
            // Masks all seven case bits so that an uninitialized node goes straight to
            // specialization.
            if ((state & 0b1111111) != 0 /* is-active unwrapFalse(long) || unwrapTrue(long) || unwrapUndef(long) || unwrapNil(long) || unwrapTaggedLong(long) || unwrapTaggedObject(long, RubyContext) || unWrapUnexpectedHandle(long) */) {
                if ((state & 0b1) != 0 /* is-active unwrapFalse(long) */ && value == 0) {
                    return unwrapFalse(value);
                }
                if ((state & 0b10) != 0 /* is-active unwrapTrue(long) */ && value == 2) {
                    return unwrapTrue(value);
                }
                if ((state & 0b100) != 0 /* is-active unwrapUndef(long) */ && value == 6) {
                    return unwrapUndef(value);
                }
                if ((state & 0b1000) != 0 /* is-active unwrapNil(long) */ && value == 4) {
                    return unwrapNil(value);
                }
                if ((state & 0b10000) != 0 /* is-active unwrapTaggedLong(long) */ && ValueWrapperManager.isTaggedLong(value)) {
                    return unwrapTaggedLong(value);
                }
                // This case needs only the context; the reference is non-null once bit 5 is set.
                if ((state & 0b100000) != 0 /* is-active unwrapTaggedObject(long, RubyContext) */ && ValueWrapperManager.isTaggedObject(value)) {
                    TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                    RubyContext context = rubyContextRef_.get();
                    return unwrapTaggedObject(value, context);
                }
                // Runs only when fallbackGuard shows no inactive case would take the value; a
                // value such as 4 with unwrapNil inactive is sent on to specialization.
                if ((state & 0b1000000) != 0 /* is-active unWrapUnexpectedHandle(long) */ && fallbackGuard(state, value)) {
                    return unWrapUnexpectedHandle(value);
                }
            }
            // Compiled code is invalidated before executeAndSpecialize changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Tries the cases in execute's order under the node lock and records the first match; the
         * last step accepts any long, so it returns a wrapper and never throws.
         */
        private ValueWrapper executeAndSpecialize(long value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                {
                    if (value == 0) {
                        this.specializationState = state = state | 0b1 /* add-active unwrapFalse(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapFalse(value);
                    }
                    if (value == 2) {
                        this.specializationState = state = state | 0b10 /* add-active unwrapTrue(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTrue(value);
                    }
                    if (value == 6) {
                        this.specializationState = state = state | 0b100 /* add-active unwrapUndef(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapUndef(value);
                    }
                    if (value == 4) {
                        this.specializationState = state = state | 0b1000 /* add-active unwrapNil(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapNil(value);
                    }
                    if (ValueWrapperManager.isTaggedLong(value)) {
                        this.specializationState = state = state | 0b10000 /* add-active unwrapTaggedLong(long) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTaggedLong(value);
                    }
                    @SuppressWarnings("static-method") RubyContext context = null;
                    // On this path the context reference is looked up at most once, since later
                    // calls find the field already set.
                    if (ValueWrapperManager.isTaggedObject(value)) {
                        TruffleLanguage.ContextReference<RubyContext> rubyContextRef_ = this.rubyContextReference;
                        if (rubyContextRef_ == null) {
                            this.rubyContextReference = rubyContextRef_ = super.lookupContextReference(RubyLanguage.class);
                        }
                        context = rubyContextRef_.get();
                        this.specializationState = state = state | 0b100000 /* add-active unwrapTaggedObject(long, RubyContext) */;
                        lock.unlock();
                        hasLock = false;
                        return unwrapTaggedObject(value, context);
                    }
                    // Any long that is not one of the four fixed values, not a tagged long and not
                    // a tagged object activates the catch-all.
                    this.specializationState = state = state | 0b1000000 /* add-active unWrapUnexpectedHandle(long) */;
                    lock.unlock();
                    hasLock = false;
                    return unWrapUnexpectedHandle(value);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Only the seven case bits decide the cost, since this node has no cache.
            int state = this.specializationState;
            if ((state & 0b1111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b1111111 & (state & 0b1111111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Returns false when an inactive case would match value, so specialization can activate
         * it. For example, with bits 0 and 6 active and the value 6, unwrapUndef is inactive and
         * matches, so the result is false.
         */
        private static boolean fallbackGuard(int state, long value) {
            if ((state & 0b1) == 0 /* is-not-active unwrapFalse(long) */ ) {
                if (value == 0) {
                    return false;
                }
            }
            if ((state & 0b10) == 0 /* is-not-active unwrapTrue(long) */ ) {
                if (value == 2) {
                    return false;
                }
            }
            if ((state & 0b100) == 0 /* is-not-active unwrapUndef(long) */ ) {
                if (value == 6) {
                    return false;
                }
            }
            if ((state & 0b1000) == 0 /* is-not-active unwrapNil(long) */ ) {
                if (value == 4) {
                    return false;
                }
            }
            if ((state & 0b10000) == 0 /* is-not-active unwrapTaggedLong(long) */ ) {
                if (ValueWrapperManager.isTaggedLong(value)) {
                    return false;
                }
            }
            if ((state & 0b100000) == 0 /* is-not-active unwrapTaggedObject(long, RubyContext) */ ) {
                if (ValueWrapperManager.isTaggedObject(value)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Each call returns a new node whose first call goes through executeAndSpecialize.
         */
        public static UnwrapNode.NativeToWrapperNode create() {
            return new NativeToWrapperNodeGen();
        }

        public static UnwrapNode.NativeToWrapperNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(UnwrapNode.NativeToWrapperNode.class)
        private static final class Uncached extends UnwrapNode.NativeToWrapperNode {

            private final TruffleLanguage.ContextReference<RubyContext> rubyContextReference = lookupContextReference(RubyLanguage.class);

            @CompilerDirectives.TruffleBoundary
            @Override
            public ValueWrapper execute(long value) {
                if (value == 0) {
                    return unwrapFalse(value);
                }
                if (value == 2) {
                    return unwrapTrue(value);
                }
                if (value == 6) {
                    return unwrapUndef(value);
                }
                if (value == 4) {
                    return unwrapNil(value);
                }
                if (ValueWrapperManager.isTaggedLong(value)) {
                    return unwrapTaggedLong(value);
                }
                if (ValueWrapperManager.isTaggedObject(value)) {
                    // The context comes from a reference looked up once, when the shared instance
                    // was built.
                    return unwrapTaggedObject(value, rubyContextReference.get());
                }
                return unWrapUnexpectedHandle(value);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Kept out of node trees, since one instance is shared.
                return false;
            }
        }

    }
    @GeneratedBy(UnwrapNode.ToWrapperNode.class)
    public static final class ToWrapperNodeGen extends UnwrapNode.ToWrapperNode {

        /**
         * Bit 0 wrappedValueWrapper, bit 1 longToWrapper, bit 2 cached generic, bit 3 uncached
         * generic, bits 4 to 7 the implicit-long kind.
         */
        @CompilerDirectives.CompilationFinal private volatile int specializationState;
        /**
         * Bit 0 is set when the cache overflows and blocks the cached generic case from then on.
         */
        @CompilerDirectives.CompilationFinal private volatile int excludeState;
        @Node.Child private UnwrapNode.NativeToWrapperNode longToWrapperNode;
        /**
         * Linked list of cache entries, newest first, bounded by getCacheLimit and set to null
         * when the uncached case takes over.
         */
        @Node.Child private GenericToWrapper0Data genericCache;
        @Node.Child private UnwrapNode.NativeToWrapperNode genericNativeToWrapperNode;
        /**
         * Assigned with genericNativeToWrapperNode just before bit 3 is set.
         */
        @CompilerDirectives.CompilationFinal private BranchProfile genericUnsupportedProfile;

        private ToWrapperNodeGen() {
        }

        @Override
        @ExplodeLoop
        public ValueWrapper execute(Object value) {
            int state = specializationState;
            // Any ValueWrapper is handled here with no handle test, unlike UnwrapNodeGen, which
            // splits wrappers by handle kind.
            if ((state & 0b1) != 0 /* is-active wrappedValueWrapper(ValueWrapper) */ && value instanceof ValueWrapper) {
                ValueWrapper wrapper = (ValueWrapper) value;
                return wrappedValueWrapper(wrapper);
            }
            // The recorded kind sits in bits 4 to 7 here, one position lower than in
            // UnwrapNodeGen, because this node has one case bit fewer.
            if ((state & 0b10) != 0 /* is-active longToWrapper(long, NativeToWrapperNode) */ && RubyTypesGen.isImplicitLong((state & 0b11110000) >>> 4, value)) {
                long longValue = RubyTypesGen.asImplicitLong((state & 0b11110000) >>> 4, value);
                return longToWrapper(longValue, this.longToWrapperNode);
            }
            // Bits 2 and 3 are the two generic cases; a single test skips the block when neither
            // is active.
            if ((state & 0b1100) != 0) {
                if ((state & 0b100) != 0) {
                    for (GenericToWrapper0Data cacheEntry_ = this.genericCache; cacheEntry_ != null; cacheEntry_ = cacheEntry_.next) {
                        // The entry's library must accept value, and wrappers are excluded; the
                        // isPointer test then uses the library specialized for this receiver.
                        if (cacheEntry_.values.accepts(value) && !ValueWrapperManager.isWrapper(value)) {
                            if (cacheEntry_.values.isPointer(value)) {
                                return genericToWrapper(value, cacheEntry_.values, cacheEntry_.nativeToWrapperNode, cacheEntry_.unsupportedProfile);
                            }
                        }
                    }
                }
                if ((state & 0b1000) != 0) {
                    // While the uncached library is in use, this node is recorded as the current
                    // node, and the previous one is restored afterwards.
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulatingNode_.set(this);
                    try {
                        if (!ValueWrapperManager.isWrapper(value)) {
                            InteropLibrary values = INTEROP_LIBRARY.getUncached();
                            if (values.isPointer(value)) {
                                // The conversion runs behind a TruffleBoundary, so uncached
                                // interop stays out of compiled code.
                                return genericToWrapper1Boundary(state, value);
                            }
                        }
                    } finally {
                        encapsulatingNode_.set(prev_);
                    }
                }
            }
            // No active case applied, so compiled code is invalidated and specialization continues
            // in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        @CompilerDirectives.TruffleBoundary
        private ValueWrapper genericToWrapper1Boundary(int state, Object value) {
            InteropLibrary values = INTEROP_LIBRARY.getUncached();
            return genericToWrapper(value, values, this.genericNativeToWrapperNode, this.genericUnsupportedProfile);
        }

        /**
         * Tries wrapper, implicit long, cached generic and uncached generic in that order under
         * the node lock, activates the first that applies, and throws if none does.
         */
        private ValueWrapper executeAndSpecialize(Object value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                int exclude = excludeState;
                {
                    if (value instanceof ValueWrapper) {
                        ValueWrapper wrapper = (ValueWrapper) value;
                        // Every ValueWrapper takes this case, so no later check in this method
                        // sees one.
                        this.specializationState = state = state | 0b1 /* add-active wrappedValueWrapper(ValueWrapper) */;
                        lock.unlock();
                        hasLock = false;
                        return wrappedValueWrapper(wrapper);
                    }
                    int implicitKind;
                    if ((implicitKind = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                        long longValue = RubyTypesGen.asImplicitLong(implicitKind, value);
                        // Each run of this branch inserts a new NativeToWrapperNode, replacing the
                        // previous child.
                        this.longToWrapperNode = super.insert(UnwrapNode.NativeToWrapperNode.create());
                        // A kind of 2 is stored as 2 << 4 = 0b100000 and read back in execute as
                        // (0b100000 & 0b11110000) >>> 4 = 2.
                        state = state | (implicitKind << 4);
                        this.specializationState = state = state | 0b10 /* add-active longToWrapper(long, NativeToWrapperNode) */;
                        lock.unlock();
                        hasLock = false;
                        return longToWrapper(longValue, this.longToWrapperNode);
                    }
                    // Skipped once the cache has overflowed, so later values go straight to the
                    // uncached case.
                    if (exclude == 0) {
                        int count1_ = 0;
                        GenericToWrapper0Data cacheEntry_ = this.genericCache;
                        if ((state & 0b100) != 0 /* is-active cached genericToWrapper */) {
                            // Stops at the first entry that accepts value and reports it as a
                            // pointer; count1_ ends equal to the list length when nothing matches.
                            while (cacheEntry_ != null && !(cacheEntry_.values.accepts(value) && !ValueWrapperManager.isWrapper(value) && cacheEntry_.values.isPointer(value))) {
                                cacheEntry_ = cacheEntry_.next;
                                count1_++;
                            }
                        }
                        if (cacheEntry_ == null && !ValueWrapperManager.isWrapper(value)) {
                            InteropLibrary values_ = super.insert(INTEROP_LIBRARY.create(value));
                            // A new entry is made only below the cache limit; at the limit,
                            // count1_ equals the limit and the value falls through to the uncached
                            // case.
                            if (values_.isPointer(value) && count1_ < getCacheLimit()) {
                                // The entry is linked in front of the old head, and the head and
                                // bit 2 are updated only after all of its fields are set.
                                cacheEntry_ = super.insert(new GenericToWrapper0Data(genericCache));
                                cacheEntry_.values = cacheEntry_.insertAccessor(values_);
                                cacheEntry_.nativeToWrapperNode = cacheEntry_.insertAccessor(UnwrapNode.NativeToWrapperNode.create());
                                cacheEntry_.unsupportedProfile = BranchProfile.create();
                                this.genericCache = cacheEntry_;
                                this.specializationState = state = state | 0b100 /* add-active cached genericToWrapper */;
                            }
                        }
                        // Non-null when an existing entry matched or one was just created.
                        if (cacheEntry_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return genericToWrapper(value, cacheEntry_.values, cacheEntry_.nativeToWrapperNode, cacheEntry_.unsupportedProfile);
                        }
                    }
                    // Reached when the value is a wrapper, is not a pointer, the cache is
                    // excluded, or the cache is full.
                    InteropLibrary values1 = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulatingNode_.set(this);
                    try {
                        if (!ValueWrapperManager.isWrapper(value)) {
                            values1 = INTEROP_LIBRARY.getUncached();
                            if (values1.isPointer(value)) {
                                this.genericNativeToWrapperNode = super.insert(UnwrapNode.NativeToWrapperNode.create());
                                this.genericUnsupportedProfile = BranchProfile.create();
                                // 0xfffffffb clears only bit 2, retiring the cached case.
                                state = state & 0xfffffffb; /* remove-active cached genericToWrapper */
                                // Excluding the cached case for good stops a new cache from being
                                // built after the switch.
                                this.excludeState = exclude = exclude | 0b1 /* add-excluded cached genericToWrapper */;
                                // Clearing the head releases all cached entries.
                                this.genericCache = null;
                                this.specializationState = state = state | 0b1000 /* add-active uncached genericToWrapper */;
                                lock.unlock();
                                hasLock = false;
                                return genericToWrapper(value, values1, this.genericNativeToWrapperNode, this.genericUnsupportedProfile);
                            }
                        }
                    } finally {
                        encapsulatingNode_.set(prev_);
                    }
                    // Reached when value is not a ValueWrapper, has no implicit long kind, and is
                    // either a wrapper or not reported as a pointer.
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
                }
            } finally {
                // Releases the lock only if no branch released it already, as happens when the
                // exception above propagates.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Only bits 0 to 3 decide the cost; the kind bits in 4 to 7 are masked out.
            int state = this.specializationState;
            if ((state & 0b1111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Exactly one active case still counts as polymorphic when the generic cache holds
                // more than one entry.
                if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                    GenericToWrapper0Data cache = this.genericCache;
                    if (cache == null || cache.next == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Returns a new node with no cases active; this class offers no shared uncached variant.
         */
        public static UnwrapNode.ToWrapperNode create() {
            return new ToWrapperNodeGen();
        }

        @GeneratedBy(UnwrapNode.ToWrapperNode.class)
        private static final class GenericToWrapper0Data extends Node {

            /**
             * A child link, so entries further down the list stay adopted through the head.
             */
            @Node.Child GenericToWrapper0Data next;
            @Node.Child InteropLibrary values;
            @Node.Child UnwrapNode.NativeToWrapperNode nativeToWrapperNode;
            @CompilerDirectives.CompilationFinal BranchProfile unsupportedProfile;

            GenericToWrapper0Data(GenericToWrapper0Data next) {
                this.next = next;
            }

            @Override
            public NodeCost getCost() {
                // Reports no cost of its own; the enclosing node's getCost describes the node.
                return NodeCost.NONE;
            }

            /**
             * Lets the enclosing node adopt children into this entry through the protected insert.
             */
            final <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }

    }
}
