/*
 * Connects RubyString objects to two Truffle libraries, RubyLibrary and InteropLibrary, by
 * registering exports that hand out either a cached or an uncached library instance for a
 * receiver. A cached instance is bound to the exact runtime class of the first receiver it is
 * created for, and the interop one also to a DynamicObjectLibrary and a RubyLibrary built for that
 * receiver. On the first call of a message it builds that message's helper nodes and profiles
 * under the node lock, sets one bit in a volatile state word, and from then on calls the
 * RubyString or RubyDynamicObject method directly with those helpers. Uncached instances keep no
 * state and pass uncached helpers on every call, behind a TruffleBoundary. The real behaviour of
 * every message lives in the receiver methods these classes forward to.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.utilities.TriState;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.IntegerCastNodeGen;
import org.renvitia.core.cast.LongCastNode;
import org.renvitia.core.cast.LongCastNodeGen;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.kernel.KernelNodesFactory;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.interop.ForeignToRubyArgumentsNodeGen;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyNodeGen;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.interop.ToJavaStringNodeGen;
import org.renvitia.interop.TranslateInteropRubyExceptionNode;
import org.renvitia.interop.TranslateInteropRubyExceptionNodeGen;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.objects.WriteObjectFieldNodeGen;

/**
 * Holds the three library factories and the two export classes; it has only static members and
 * nested types, and the static block below is what makes the exports visible to library lookups.
 */
@GeneratedBy(RubyString.class)
final class RubyStringGen {

    /**
     * Resolved once when the class is initialized. It is used only inside the accepts assertions,
     * to check that a receiver of the exported class does not also declare dynamic dispatch,
     * because a fixed per-class export would then be the wrong one to use.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Produces the DynamicObjectLibrary used by member messages. The interop Cached constructor
     * creates one bound to its first receiver and adopts it; the uncached interop methods fetch an
     * uncached one for the given receiver on every call instead.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Produces the RubyLibrary passed to writeMember and to isMemberModifiable, isMemberRemovable
     * and isMemberInsertable; created per receiver in the interop Cached constructor, fetched
     * uncached per call in the Uncached class.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Runs when this class is initialized, so until then library lookups for RubyString cannot
        // find these exports. Both exports are registered in one call, which ties RubyLibrary and
        // InteropLibrary support for RubyString to the same initialization.
        LibraryExport.register(RubyString.class, new LibraryExport[]{new RubyLibraryExports(), new InteropLibraryExports()});
    }

    /**
     * No instance is ever created; everything here is reached through the static members and the
     * registered exports.
     */
    private RubyStringGen() {
    }

    /**
     * Supplies RubyLibrary instances for RubyString receivers: a specializing Cached one meant to
     * live inside an adopted node tree, and a stateless Uncached one for calls made outside such a
     * tree.
     */
    @GeneratedBy(RubyString.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Arguments are the library type, the receiver class the export is for, and false so
            // that this is not registered as a default export.
            super(RubyLibrary.class, RubyString.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Only RubyString receivers may reach this export. The Uncached constructor casts
            // without a check, so a wrong receiver would fail there with a ClassCastException even
            // when assertions are off.
            assert receiver instanceof RubyString;
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyString;
            // One Cached instance is created per first receiver; it remembers that receiver's
            // class and nothing else, so it can later serve any receiver of exactly that class.
            return new Cached(receiver);
        }

        /**
         * Cached RubyLibrary for one exact RubyString class. freeze, isFrozen and isTainted
         * forward straight to the receiver with no state. taint and untaint each specialize once:
         * the first call obtains the RubyContext reference and a BranchProfile under the lock,
         * sets its state bit, and later calls reuse those fields without any locking.
         */
        @GeneratedBy(RubyString.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Exact runtime class of the first receiver. accepts compares against it with ==, so
             * an instance of a subclass is rejected and the caller must use a different library
             * instance for it.
             */
            private final Class<? extends RubyString> receiverClass_;
            /**
             * Bit 0b1 marks taint as specialized and bit 0b10 marks untaint. The field is volatile
             * and is written only under the node lock, after the fields its bit guards have been
             * set, so any thread that sees a bit also sees those fields. CompilationFinal lets
             * compiled code treat the bits as constants; every change is therefore preceded by
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint. It stays null until whichever of the two specializes
             * first looks it up; the other one then reuses it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Set only by taint's specialization, before bit 0b1 is published, and passed to
             * RubyString.taint on every call.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;
            /**
             * Set only by untaint's specialization, before bit 0b10 is published, and passed to
             * RubyString.untaint on every call.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            Cached(Object originalReceiver) {
                RubyString receiver = (RubyString) originalReceiver;
                // The cast fails for anything that is not a RubyString; createCached asserts the
                // same rule before calling here.
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // Assertion only: if the class matches, the uncached DynamicDispatchLibrary must
                // report no dispatch target for the receiver, otherwise this fixed export would be
                // wrong for it.
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Example: a receiver whose class is exactly receiverClass_ gives true; any other
                // object, including a different RubyString subclass, gives false.
                return receiver.getClass() == receiverClass_;
            }

            @Override
            public void freeze(Object receiver) {
                // Preconditions checked only when assertions are on: the caller must have tested
                // accepts for this receiver, and the library must already be adopted under a
                // RootNode.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).freeze();
            }

            @Override
            public boolean isFrozen(Object receiver) {
                // Same two preconditions as freeze; isFrozen keeps no state, so there is no
                // specialization step here.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // castExact lets the compiler assume the exact receiver class, which accepts has
                // already checked, so no further type check is emitted.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).isFrozen();
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // No state and no profiling: the result comes straight from the receiver.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).isTainted();
            }

            @Override
            public void taint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // The cast is exact because accepts has confirmed the class; the variable is used
                // in both the fast and the slow path below.
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                Lock lock;
                boolean hasLock;
                int state;
                {
                    // Fast path: state_ is read once. If bit 0b1 is set,
                    // rubyLanguageContextReference_ and taintNode__errorProfile_ were written
                    // before the bit was published, so they are used with no null checks.
                    state = state_;
                    if ((state & 0b1) != 0 /* is-state_0 taint(RubyString, RubyLibrary, RubyContext, BranchProfile) */) {
                        RubyLibrary taintNode__rubyLibrary__ = this;
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        // The reference is kept, but the context itself is fetched from it on
                        // every call and handed to the receiver together with this library.
                        RubyContext taintNode__context__ = rubyLanguageContextReference__.get();
                        arg0Value.taint(taintNode__rubyLibrary__, taintNode__context__, taintNode__errorProfile_);
                        return;
                    }

                    // First call of taint on this instance: compiled code that assumed the
                    // unspecialized state is invalidated, then the node lock is taken so only one
                    // thread initializes the fields.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    lock = getLock();
                    hasLock = true;
                    lock.lock();
                    // Read again under the lock, so a bit set by another thread since the first
                    // read (for example 0b10 from untaint) is kept when 0b1 is ORed in below.
                    state = state_;
                }

                try {
                    RubyContext taintNode__context__;
                    RubyLibrary taintNode__rubyLibrary__;
                    taintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // Looked up only if untaint has not already done it; the chained assignment
                    // stores it in the shared field for both messages.
                    if (rubyLanguageContextReference__ == null) {
                        rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                    }
                    taintNode__context__ = rubyLanguageContextReference__.get();
                    // Created before the bit is published, so the fast path can never observe a
                    // null profile.
                    taintNode__errorProfile_ = BranchProfile.create();

                    /* is-state_0 taint(RubyString, RubyLibrary, RubyContext, BranchProfile) */
                    state |= 0b1;
                    // Writing the volatile state after the fields is what makes the unchecked
                    // reads on the fast path valid. Example: if untaint specialized first, state
                    // goes from 0b10 to 0b11.
                    state_ = state;
                    // hasLock is cleared before unlocking so the finally block does not unlock a
                    // second time; the lock is released before calling into the receiver so
                    // RubyString code never runs while it is held.
                    hasLock = false;
                    lock.unlock();
                    // Same call the fast path makes, now with the fields just set up.
                    arg0Value.taint(taintNode__rubyLibrary__, taintNode__context__, taintNode__errorProfile_);
                } finally {
                    // True only if something before the explicit unlock threw, such as the context
                    // lookup; the lock is released so other threads are not left blocked on it.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The cost is derived only from bit 0b1: UNINITIALIZED until taint has
                // specialized, MONOMORPHIC afterwards; bit 0b10 does not change the reported
                // value.
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-state_0 taint(RubyString, RubyLibrary, RubyContext, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public void untaint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                Lock lock;
                boolean hasLock;
                int state;
                {
                    // Fast path for untaint: when bit 0b10 is set, the shared context reference
                    // and untaintNode__errorProfile_ are already in place.
                    state = state_;
                    if ((state & 0b10) != 0 /* is-state_0 untaint(RubyString, RubyLibrary, RubyContext, BranchProfile) */) {
                        RubyLibrary untaintNode__rubyLibrary__ = this;
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        RubyContext untaintNode__context__ = rubyLanguageContextReference__.get();
                        arg0Value.untaint(untaintNode__rubyLibrary__, untaintNode__context__, untaintNode__errorProfile_);
                        return;
                    }

                    // First untaint call: invalidate compiled code, then lock so the fields are
                    // set up by a single thread.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    lock = getLock();
                    hasLock = true;
                    lock.lock();
                    // Re-read under the lock so a concurrent taint specialization's bit 0b1 is not
                    // lost.
                    state = state_;
                }

                try {
                    RubyContext untaintNode__context__;
                    RubyLibrary untaintNode__rubyLibrary__;
                    untaintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // Skipped when taint has already stored the shared reference.
                    if (rubyLanguageContextReference__ == null) {
                        rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                    }
                    untaintNode__context__ = rubyLanguageContextReference__.get();
                    // Must be set before bit 0b10 becomes visible, because the fast path passes it
                    // without a check.
                    untaintNode__errorProfile_ = BranchProfile.create();

                    /* is-state_0 untaint(RubyString, RubyLibrary, RubyContext, BranchProfile) */
                    state |= 0b10;
                    // Example: a fresh instance goes from 0b00 to 0b10; after both messages are
                    // used the state is 0b11.
                    state_ = state;
                    // Unlock first, then call the receiver, for the same reason as in taint.
                    hasLock = false;
                    lock.unlock();
                    arg0Value.untaint(untaintNode__rubyLibrary__, untaintNode__context__, untaintNode__errorProfile_);
                } finally {
                    // Releases the lock only when an exception escaped before the explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        /**
         * RubyLibrary used where no adopted node is available: it has no state and no lock, and
         * each message is behind a TruffleBoundary so compiled code calls it rather than inlining
         * it.
         */
        @GeneratedBy(RubyString.class)
        private static final class Uncached extends RubyLibrary {

            /**
             * Exact class of the receiver the instance was created for; accepts uses == against
             * it, as the cached variant does.
             */
            private final Class<? extends RubyString> receiverClass_;
            /**
             * Looked up once when the instance is built and kept for its whole lifetime; each
             * taint or untaint call fetches the current context from it.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                this.receiverClass_ = ((RubyString) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Same dynamic-dispatch assertion as in the cached variant.
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Example: any receiver of exactly receiverClass_ is accepted; every other class
                // is rejected.
                return receiver.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps this instance from being inserted into a node tree, so one
                // instance can be used from many call sites without having a parent.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as MEGAMORPHIC since no specialization ever happens here.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                // Checked only when assertions are on; the cast below throws for a non-RubyString
                // receiver regardless.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((RubyString) receiver).freeze();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegation; nothing is cached between calls.
                return ((RubyString) receiver).isFrozen();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegation to the receiver.
                return ((RubyString) receiver).isTainted();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyString arg0Value = (RubyString) arg0Value_;
                // Passes this library, the current context and the uncached BranchProfile, which
                // keeps no profiling data, so every call takes the same unprofiled route.
                arg0Value.taint(this, rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyString arg0Value = (RubyString) arg0Value_;
                // Mirrors taint: same arguments, calling untaint on the receiver.
                arg0Value.untaint(this, rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }
        }
    }

    /**
     * Supplies InteropLibrary instances for RubyString receivers. Most messages forward to
     * RubyDynamicObject methods; only asString specializes with a RubyString-typed parameter, and
     * isString and asString are the messages whose uncached forms cast to RubyString.
     */
    @GeneratedBy(RubyString.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Library type, receiver class RubyString, and false for a non-default export, in the
            // same form as the RubyLibrary export.
            super(InteropLibrary.class, RubyString.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // RubyString-only precondition; the Uncached constructor below casts without its own
            // check.
            assert receiver instanceof RubyString;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyString;
            // The Cached constructor also creates the nested object and Ruby libraries for this
            // same receiver.
            return new Cached(receiver);
        }

        /**
         * Cached InteropLibrary for one exact RubyString class. Each of the 33 specializing
         * messages owns one bit of state_ and a few child nodes or profiles. Several helpers
         * (errorProfile, translateRubyException, definedNode, nameToRubyNode, dynamicProfile,
         * ivarFoundProfile and the context reference) are shared and are built by whichever
         * message needs them first; the others belong to one message. hasLanguage, getLanguage,
         * hasMetaObject and isString keep no state at all.
         */
        @GeneratedBy(RubyString.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created in the constructor for the first receiver and adopted as a child. accepts
             * consults it, and readMember and the isMember checks pass it to the receiver.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Created with the DynamicObjectLibrary above. accepts consults it; writeMember and
             * the modifiable, removable and insertable checks pass it along.
             */
            @Child private RubyLibrary receiverRubyLibrary_;
            /**
             * Exact runtime class of the first receiver, used both by accepts and by every
             * castExact.
             */
            private final Class<? extends RubyString> receiverClass_;
            /**
             * 33 bits are needed, from 0b1 for toDisplayString up to bit 32 for asString, so the
             * word is a long. The bit 31 and bit 32 literals carry an L: written as int, the bit
             * 31 literal would be Integer.MIN_VALUE, which widens to 0xFFFFFFFF80000000 and would
             * also set bit 32 and every bit above it.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_;
            /**
             * Shared by getArraySize, the read, write and remove array element messages,
             * asPointer, toNative, the read, write, remove and invoke member messages, and
             * instantiate; created only when still null.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Shared by getArraySize, the three array element access messages, asPointer and the
             * read, write, remove and invoke member messages; inserted as a child by whichever of
             * them specializes first.
             */
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Shared by readMember, isMemberReadable, isMemberInvocable and isMemberInternal.
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * Shared by every member message from readMember through hasMemberWriteSideEffects.
             */
            @Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Shared by the same member messages as nameToRubyNode.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * Shared by readMember, isMemberReadable, isMemberInvocable and isMemberInternal, the
             * same four that use definedNode.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Only getMembers needs the RubyContext, so only its specialization looks this up.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Fields whose names begin with a message name belong to that message alone and are
             * assigned each time that message specializes; the two here are the helpers handed to
             * RubyDynamicObject.toDisplayString.
             */
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;
            /**
             * The only helper of identityHashCode.
             */
            @Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;
            /**
             * The only helper of getMetaObject.
             */
            @Child private LogicalClassNode getMetaObjectNode__classNode_;
            @Child private DispatchNode hasArrayElementsNode__dispatchNode_;
            @Child private BooleanCastNode hasArrayElementsNode__booleanCastNode_;
            @Child private IntegerCastNode getArraySizeNode__integerCastNode_;
            @Child private DispatchNode getArraySizeNode__dispatchNode_;
            @Child private DispatchNode readArrayElementNode__dispatchNode_;
            @Child private DispatchNode writeArrayElementNode__dispatchNode_;
            @Child private DispatchNode removeArrayElementNode__dispatchNode_;
            @Child private DispatchNode isArrayElementReadableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementReadableNode__booleanCastNode_;
            @Child private DispatchNode isArrayElementModifiableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementModifiableNode__booleanCastNode_;
            @Child private DispatchNode isArrayElementInsertableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementInsertableNode__booleanCastNode_;
            @Child private DispatchNode isArrayElementRemovableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementRemovableNode__booleanCastNode_;
            @Child private DispatchNode isPointerNode__dispatchNode_;
            @Child private BooleanCastNode isPointerNode__booleanCastNode_;
            @Child private DispatchNode asPointerNode__dispatchNode_;
            @Child private LongCastNode asPointerNode__longCastNode_;
            @Child private DispatchNode toNativeNode__dispatchNode_;
            @Child private DispatchNode hasMembersNode__dispatchNode_;
            @Child private BooleanCastNode hasMembersNode__booleanCastNode_;
            @Child private DispatchNode getMembersNode__dispatchNode_;
            /**
             * readMember keeps two dispatch nodes built with different configurations: this one
             * with the default create(), the next with PRIVATE_RETURN_MISSING.
             */
            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode readMemberNode__dispatchNode_;
            /**
             * writeMember's own field writer; its other helpers come from the shared fields and
             * from receiverRubyLibrary_.
             */
            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;
            /**
             * removeMember's own ForeignToRubyNode, separate from the shared nameToRubyNode; both
             * are passed to the receiver in one call.
             */
            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Child private DispatchNode removeMemberNode__dispatchNode_;
            /**
             * invokeMember's two dispatch nodes are built with the same PRIVATE_RETURN_MISSING
             * configuration but kept as separate children.
             */
            @Child private DispatchNode invokeMemberNode__dispatchDynamic_;
            @Child private DispatchNode invokeMemberNode__dispatchMember_;
            @Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
            @Child private DispatchNode isMemberReadableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberReadableNode__booleanCastNode_;
            @Child private DispatchNode isMemberModifiableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberModifiableNode__booleanCastNode_;
            @Child private DispatchNode isMemberRemovableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberRemovableNode__booleanCastNode_;
            @Child private DispatchNode isMemberInsertableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInsertableNode__booleanCastNode_;
            @Child private DispatchNode isMemberInvocableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInvocableNode__booleanCastNode_;
            /**
             * isMemberInternal uses this PUBLIC respond-to node in addition to the shared
             * definedNode, which is built with the default configuration.
             */
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            /**
             * Built with the PUBLIC configuration; the uncached isInstantiable uses the same
             * configuration.
             */
            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            @Child private DispatchNode instantiateNode__dispatchNode_;
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;
            /**
             * The only helper of asString.
             */
            @Child private ToJavaStringNode asStringNode__toJavaStringNode_;

            Cached(Object originalReceiver) {
                RubyString receiver = (RubyString) originalReceiver;
                // Both libraries are created for this first receiver and adopted with insert, so
                // their own accepts checks then limit which receivers this instance takes.
                this.receiverDynamicObjectLibrary_ = insert(DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverRubyLibrary_ = insert(RUBY_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // All three checks must pass. Example: a receiver of the right class that one of
                // the nested libraries rejects makes this return false, so the caller moves on to
                // another cached instance.
                if (receiver.getClass() != receiverClass_) {
                    return false;
                }
                if (!receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                if (!receiverRubyLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                // Unlike the RubyLibrary cached variant, these assertions check the class directly
                // instead of calling accepts, and use assertAdopted for the adoption check.
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // No state bit: the answer comes straight from the receiver.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // No state; any UnsupportedMessageException comes from the receiver's own method.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).getLanguage();
            }

            @Override
            public Object toDisplayString(Object arg0Value_, boolean arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                // Fast path: once bit 0b1 is set, both helper nodes exist and are children of this
                // library.
                long state = state_;
                if ((state & 0b1) != 0 /* is-state_0 toDisplayString(RubyString, boolean, DispatchNode, KernelNodes.ToSNode) */) {
                    return arg0Value.toDisplayString(arg1Value, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    // First call: invalidate compiled code that assumed this message was
                    // unspecialized, then build the helpers under the lock.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Builds a DispatchNode and a KernelNodes.ToSNode, adopts them with insert, sets bit
             * 0b1 and then calls the receiver outside the lock. The parameter is typed
             * RubyDynamicObject, and the RubyString passed in satisfies it.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject arg0Value, boolean arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read under the lock so bits set by other messages' specializations since the
                // caller's read are kept.
                long state = state_;
                try {
                    // insert makes the new node a child of this library, so it is part of the
                    // adopted tree before the fast path first uses it.
                    toDisplayStringNode__dispatchNode_ = insert(DispatchNode.create());
                    toDisplayStringNode__kernelToSNode_ = insert(KernelNodes.ToSNode.create());

                    /* is-state_0 toDisplayString(RubyString, boolean, DispatchNode, KernelNodes.ToSNode) */
                    state |= 0b1;
                    // Published after both helper fields are written, which is what lets the fast
                    // path use them without null checks.
                    state_ = state;
                    // Unlock before calling the receiver; clearing hasLock first stops the finally
                    // block from unlocking again.
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.toDisplayString(arg1Value, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } finally {
                    // Only true when an exception occurred before the explicit unlock, such as
                    // during node creation.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The cost is derived from bit 0b1 alone: UNINITIALIZED until toDisplayString has
                // specialized, MONOMORPHIC afterwards; the other 32 bits do not change the
                // reported value.
                long state = state_;
                if ((state & 0b1) == 0 /* is-not-state_0 toDisplayString(RubyString, boolean, DispatchNode, KernelNodes.ToSNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public int identityHashCode(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b10 guards identityHashCodeNode__objectIDNode_.
                if ((state & 0b10) != 0 /* is-state_0 identityHashCode(RubyString, ObjectIDNode) */) {
                    return arg0Value.identityHashCode(identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Creates the ObjectIDNode, publishes bit 0b10, unlocks, then asks the receiver for
             * its identity hash using that node.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    identityHashCodeNode__objectIDNode_ = insert(BasicObjectNodes.ObjectIDNode.create());

                    /* is-state_0 identityHashCode(RubyString, ObjectIDNode) */
                    state |= 0b10;
                    // Example: with only toDisplayString specialized, state goes from 0b1 to 0b11
                    // here.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.identityHashCode(identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object arg0Value_, Object arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b100 guards the ConditionProfile passed together with the other operand.
                if ((state & 0b100) != 0 /* is-state_0 isIdenticalOrUndefined(RubyString, Object, ConditionProfile) */) {
                    return arg0Value.isIdenticalOrUndefined(arg1Value, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject arg0Value, Object arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // A profile, not a node, so it is assigned directly rather than through
                    // insert.
                    isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();

                    /* is-state_0 isIdenticalOrUndefined(RubyString, Object, ConditionProfile) */
                    state |= 0b100;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isIdenticalOrUndefined(arg1Value, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMetaObject(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Answered directly by the receiver with no specialization step.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b1000 guards the LogicalClassNode.
                if ((state & 0b1000) != 0 /* is-state_0 getMetaObject(RubyString, LogicalClassNode) */) {
                    return arg0Value.getMetaObject(getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Creates and adopts the LogicalClassNode, publishes bit 0b1000, and then returns the
             * class the receiver reports through that node.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    getMetaObjectNode__classNode_ = insert(LogicalClassNode.create());

                    /* is-state_0 getMetaObject(RubyString, LogicalClassNode) */
                    state |= 0b1000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.getMetaObject(getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasArrayElements(Object arg0Value_) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b10000 guards a dispatch node and a boolean cast; the receiver's result
                // goes through that cast before it is returned.
                if ((state & 0b10000) != 0 /* is-state_0 hasArrayElements(RubyString, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(arg0Value);
                }
            }

            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // Built with PRIVATE_RETURN_MISSING; the uncached hasArrayElements asks for
                    // the same configuration, so both paths dispatch alike.
                    hasArrayElementsNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasArrayElementsNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 hasArrayElements(RubyString, DispatchNode, BooleanCastNode) */
                    state |= 0b10000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long getArraySize(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b100000 guards getArraySize's own cast and dispatch nodes plus the shared
                // errorProfile and translateRubyException.
                if ((state & 0b100000) != 0 /* is-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return arg0Value.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Besides its own integer cast and dispatch node, this message depends on two shared
             * helpers, which are created only if no earlier specialization already made them.
             */
            private long getArraySizeNode_AndSpecialize(RubyDynamicObject arg0Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    getArraySizeNode__integerCastNode_ = insert(IntegerCastNode.create());
                    // Shared with ten other messages; creating it only when null means every
                    // message that uses errorProfile sees the same profile.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // Also shared; inserted as a child only once, by whichever message gets here
                    // first.
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    getArraySizeNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));

                    /* is-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */
                    state |= 0b100000;
                    // Published only after the shared helpers exist, since the fast path reads
                    // errorProfile and translateRubyException without checks.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b1000000 guards this message's dispatch node; the element index is passed
                // to the receiver unchanged.
                if ((state & 0b1000000) != 0 /* is-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return arg0Value.readArrayElement(arg1Value, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Same shape as getArraySize's slow path minus the integer cast: shared profile and
             * exception translator if missing, then its own dispatch node.
             */
            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // Skipped when another message already created the shared profile.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    readArrayElementNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));

                    /* is-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */
                    state |= 0b1000000;
                    // Example: after getArraySize and readArrayElement have specialized, state
                    // holds 0b1100000.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.readArrayElement(arg1Value, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeArrayElement(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b10000000 guards writeArrayElement; the method returns nothing, so the slow
                // path below is called without a return.
                if ((state & 0b10000000) != 0 /* is-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    arg0Value.writeArrayElement(arg1Value, arg2Value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            /**
             * Declares the same three checked exceptions as writeArrayElement, because the
             * receiver's method can throw any of them after specialization.
             */
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // Shared profile, created only if none exists yet.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // writeArrayElement's own dispatch node, built with the same configuration as
                    // the uncached path.
                    writeArrayElementNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));

                    /* is-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */
                    state |= 0b10000000;
                    // Published after the three helpers it guards.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    arg0Value.writeArrayElement(arg1Value, arg2Value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 0b100000000 guards removeArrayElement's dispatch node and the two shared
                // helpers.
                if ((state & 0b100000000) != 0 /* is-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    arg0Value.removeArrayElement(arg1Value, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Sets up the shared helpers if needed, adds its own dispatch node, publishes bit 8
             * and calls the receiver.
             */
            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    removeArrayElementNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));

                    /* is-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */
                    state |= 0b100000000;
                    // Bit 8 (value 256) marks removeArrayElement as ready.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    arg0Value.removeArrayElement(arg1Value, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementReadable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 9 (0b1000000000) guards a dispatch node and a boolean cast owned by this
                // message alone.
                if ((state & 0b1000000000) != 0 /* is-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementReadable(arg1Value, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * No shared helpers are involved, so only two new children are built before the bit is
             * set.
             */
            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isArrayElementReadableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementReadableNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */
                    state |= 0b1000000000;
                    // Published after both children exist.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isArrayElementReadable(arg1Value, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementModifiable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 10 guards isArrayElementModifiable's own dispatch node and boolean cast.
                if ((state & 0b10000000000) != 0 /* is-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementModifiable(arg1Value, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Same shape as isArrayElementReadable: two new children, then bit 10.
             */
            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isArrayElementModifiableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementModifiableNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */
                    state |= 0b10000000000;
                    // Example: bit 10 has value 1024.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isArrayElementModifiable(arg1Value, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 11 guards isArrayElementInsertable's own two helpers.
                if ((state & 0b100000000000) != 0 /* is-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementInsertable(arg1Value, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Builds the dispatch node and boolean cast, then publishes bit 11.
             */
            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isArrayElementInsertableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementInsertableNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */
                    state |= 0b100000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isArrayElementInsertable(arg1Value, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementRemovable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 12 guards isArrayElementRemovable's own two helpers.
                if ((state & 0b1000000000000) != 0 /* is-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementRemovable(arg1Value, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Builds the dispatch node and boolean cast, then publishes bit 12 (value 4096).
             */
            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isArrayElementRemovableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementRemovableNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */
                    state |= 0b1000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isArrayElementRemovable(arg1Value, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isPointer(Object arg0Value_) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 13 guards isPointer's dispatch node and boolean cast.
                if ((state & 0b10000000000000) != 0 /* is-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Two new children, no shared helpers, then bit 13.
             */
            private boolean isPointerNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isPointerNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isPointerNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */
                    state |= 0b10000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long asPointer(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 14 guards asPointer's own dispatch node and long cast plus the shared
                // errorProfile and translateRubyException.
                if ((state & 0b100000000000000) != 0 /* is-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return arg0Value.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Mixes shared and owned helpers: the shared ones are created only if missing, while
             * the dispatch node and the long cast are always built here.
             */
            private long asPointerNode_AndSpecialize(RubyDynamicObject arg0Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // Shared profile; skipped when another message created it first.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    asPointerNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Shared exception translator; skipped when already present.
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    asPointerNode__longCastNode_ = insert(LongCastNode.create());

                    /* is-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */
                    state |= 0b100000000000000;
                    // Published after all four helpers asPointer passes to the receiver.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void toNative(Object arg0Value_) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 15 guards toNative, which uses the shared errorProfile but not the exception
                // translator.
                if ((state & 0b1000000000000000) != 0 /* is-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    arg0Value.toNative(errorProfile, toNativeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Sets up errorProfile if missing and toNative's own dispatch node, then bit 15.
             */
            private void toNativeNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    toNativeNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));

                    /* is-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */
                    state |= 0b1000000000000000;
                    // Bit 15 has value 32768.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    arg0Value.toNative(errorProfile, toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMembers(Object arg0Value_) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 16 guards hasMembers' dispatch node and boolean cast.
                if ((state & 0b10000000000000000) != 0 /* is-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Two new children, then bit 16.
             */
            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    hasMembersNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasMembersNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */
                    state |= 0b10000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object getMembers(Object arg0Value_, boolean arg1Value) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 17 guards getMembers, the only interop message here that needs the
                // RubyContext; the reference was stored before the bit was published, so no null
                // check is needed.
                if ((state & 0b100000000000000000) != 0 /* is-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // The context is fetched on every call from the stored reference.
                    RubyContext getMembersNode__context__ = rubyLanguageContextReference__.get();
                    return arg0Value.getMembers(arg1Value, getMembersNode__context__, getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * The only slow path in this class that looks up the context reference. Its dispatch
             * node uses the default create(), unlike the PRIVATE_RETURN_MISSING nodes of most
             * other messages; the uncached getMembers also uses the default uncached DispatchNode.
             */
            private Object getMembersNode_AndSpecialize(RubyDynamicObject arg0Value, boolean arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    RubyContext getMembersNode__context__;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // Looked up once and kept in the field; no other interop message writes it.
                    if (rubyLanguageContextReference__ == null) {
                        rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = rubyLanguageContextReference__.get();
                    getMembersNode__dispatchNode_ = insert(DispatchNode.create());

                    /* is-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */
                    state |= 0b100000000000000000;
                    // Published after both the context reference and the dispatch node are set.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.getMembers(arg1Value, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 18 guards readMember and the ten helpers it passes, most of them shared with
                // other member messages.
                if ((state & 0b1000000000000000000) != 0 /* is-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // The DynamicObjectLibrary built in the constructor for the first receiver;
                    // accepts has already confirmed it accepts this receiver.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.readMember(arg1Value, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * The slow path that touches the most shared state: it creates whichever of
             * definedNode, nameToRubyNode, dynamicProfile, ivarFoundProfile,
             * translateRubyException and errorProfile are still null, and always builds its own
             * two dispatch nodes.
             */
            private Object readMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary readMemberNode__objectLibrary__;
                    readMemberNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    // Shared with isMemberReadable, isMemberInvocable and isMemberInternal;
                    // created only the first time any of them specializes.
                    if (definedNode == null) {
                        definedNode = insert(InternalRespondToNode.create());
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    // The two dispatch nodes use different configurations, the default and
                    // PRIVATE_RETURN_MISSING, matching the two uncached dispatch nodes in the
                    // uncached readMember.
                    readMemberNode__dispatch_ = insert(DispatchNode.create());
                    readMemberNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }

                    /* is-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */
                    state |= 0b1000000000000000000;
                    // Published only after every helper read by the fast path exists.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.readMember(arg1Value, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object arg0Value_, String arg1Value, Object arg2Value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 19 guards writeMember, which uses the RubyLibrary created in the constructor
                // instead of a DynamicObjectLibrary.
                if ((state & 0b10000000000000000000) != 0 /* is-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    RubyLibrary writeMemberNode__rubyLibrary__ = receiverRubyLibrary_;
                    arg0Value.writeMember(arg1Value, arg2Value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            /**
             * Builds writeMember's field writer and dispatch node, takes the constructor's
             * RubyLibrary, creates any missing shared helpers, and then publishes bit 19.
             */
            private void writeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value, Object arg2Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    // Always rebuilt when this message specializes, since no other message shares
                    // it.
                    writeMemberNode__writeObjectFieldNode_ = insert(WriteObjectFieldNode.create());
                    writeMemberNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    writeMemberNode__rubyLibrary__ = receiverRubyLibrary_;
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }

                    /* is-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */
                    state |= 0b10000000000000000000;
                    // Published after every helper the fast path passes.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    arg0Value.writeMember(arg1Value, arg2Value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeMember(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 20 guards removeMember, which receives two ForeignToRubyNodes: its own and
                // the shared nameToRubyNode.
                if ((state & 0b100000000000000000000) != 0 /* is-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    // The InteropLibrary argument is this cached instance itself, not a newly
                    // created library.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    arg0Value.removeMember(arg1Value, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Builds removeMember's own converter and its two dispatch nodes (default and
             * PRIVATE_RETURN_MISSING), fills in missing shared helpers, then binds the library
             * argument to this instance.
             */
            private void removeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    // Separate from nameToRubyNode, which may already have been created by another
                    // member message.
                    removeMemberNode__foreignToRubyNode_ = insert(ForeignToRubyNode.create());
                    removeMemberNode__removeInstanceVariableNode_ = insert(DispatchNode.create());
                    removeMemberNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // Mirrors the fast path, which passes this same instance as the library
                    // argument.
                    removeMemberNode__interopLibrary__ = this;

                    /* is-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */
                    state |= 0b100000000000000000000;
                    // Bit 20 has value 1048576.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    arg0Value.removeMember(arg1Value, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 21 guards invokeMember; the variadic arguments are forwarded as one array
                // together with its converter node.
                if ((state & 0b1000000000000000000000) != 0 /* is-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return arg0Value.invokeMember(arg1Value, arg2Value, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            /**
             * Builds invokeMember's two dispatch nodes and the argument converter, creates missing
             * shared helpers, and publishes bit 21.
             */
            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value, Object[] arg2Value) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    invokeMemberNode__dispatchDynamic_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    invokeMemberNode__dispatchMember_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Converts the array of arguments, as opposed to nameToRubyNode, which the
                    // receiver is handed as well.
                    invokeMemberNode__foreignToRubyArgumentsNode_ = insert(ForeignToRubyArgumentsNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    if (translateRubyException == null) {
                        translateRubyException = insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }

                    /* is-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */
                    state |= 0b1000000000000000000000;
                    // Published only once all nine helpers exist.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.invokeMember(arg1Value, arg2Value, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberReadable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 22 guards isMemberReadable, which shares definedNode, nameToRubyNode and
                // both condition profiles with readMember.
                if ((state & 0b10000000000000000000000) != 0 /* is-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberReadable(arg1Value, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Creates the shared helpers that are still missing and always builds its own dispatch
             * node and boolean cast before publishing bit 22.
             */
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__;
                    isMemberReadableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    // Shared; a readMember specialization that ran first will already have created
                    // it.
                    if (definedNode == null) {
                        definedNode = insert(InternalRespondToNode.create());
                    }
                    isMemberReadableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    isMemberReadableNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }

                    /* is-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */
                    state |= 0b10000000000000000000000;
                    // Published after all helpers exist.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberReadable(arg1Value, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 23 guards isMemberModifiable, which passes both libraries created in the
                // constructor.
                if ((state & 0b100000000000000000000000) != 0 /* is-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberModifiable(arg1Value, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Takes both constructor libraries, builds its own dispatch node and boolean cast,
             * creates missing shared helpers, then publishes bit 23.
             */
            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    isMemberModifiableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberModifiableNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }

                    /* is-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */
                    state |= 0b100000000000000000000000;
                    // Bit 23 has value 8388608.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberModifiable(arg1Value, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberRemovable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 24 guards isMemberRemovable; it has the same helper set as
                // isMemberModifiable but its own dispatch node and boolean cast.
                if ((state & 0b1000000000000000000000000) != 0 /* is-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberRemovable(arg1Value, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Same steps as isMemberModifiable's slow path, ending with bit 24.
             */
            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    isMemberRemovableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberRemovableNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }

                    /* is-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */
                    state |= 0b1000000000000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberRemovable(arg1Value, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInsertable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 25 guards isMemberInsertable, the third message using both constructor
                // libraries.
                if ((state & 0b10000000000000000000000000) != 0 /* is-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInsertable(arg1Value, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Same steps as the two preceding checks, ending with bit 25.
             */
            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    isMemberInsertableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberInsertableNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }

                    /* is-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */
                    state |= 0b10000000000000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberInsertable(arg1Value, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 26 guards isMemberInvocable, which has the same helper layout as
                // isMemberReadable with its own dispatch node and boolean cast.
                if ((state & 0b100000000000000000000000000) != 0 /* is-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInvocable(arg1Value, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Creates missing shared helpers, builds its own two children, and publishes bit 26.
             */
            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__;
                    isMemberInvocableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = insert(InternalRespondToNode.create());
                    }
                    isMemberInvocableNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    isMemberInvocableNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }

                    /* is-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */
                    state |= 0b100000000000000000000000000;
                    // Published after definedNode, nameToRubyNode and both profiles are certain to
                    // exist.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberInvocable(arg1Value, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 27 guards isMemberInternal, the only message that passes two respond-to
                // nodes: the shared default one and its own PUBLIC one.
                if ((state & 0b1000000000000000000000000000) != 0 /* is-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInternal(arg1Value, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Builds the PUBLIC respond-to node, the dispatch node and the boolean cast, fills in
             * missing shared helpers, and publishes bit 27.
             */
            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__;
                    isMemberInternalNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = insert(InternalRespondToNode.create());
                    }
                    // Always rebuilt for this message, unlike the shared definedNode above, which
                    // is created only when null.
                    isMemberInternalNode__definedPublicNode_ = insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    isMemberInternalNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    isMemberInternalNode__booleanCastNode_ = insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }

                    /* is-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */
                    state |= 0b1000000000000000000000000000;
                    // Bit 27 has value 134217728.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isMemberInternal(arg1Value, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 28 guards hasMemberReadSideEffects, which uses the shared nameToRubyNode and
                // dynamicProfile plus its own dispatch node and boolean cast.
                if ((state & 0b10000000000000000000000000000) != 0 /* is-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return arg0Value.hasMemberReadSideEffects(arg1Value, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Creates the shared converter and profile if missing, builds its own two children,
             * and publishes bit 28.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    hasMemberReadSideEffectsNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberReadSideEffectsNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */
                    state |= 0b10000000000000000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.hasMemberReadSideEffects(arg1Value, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 29 guards hasMemberWriteSideEffects, with the same helper layout as the
                // read-side check.
                if ((state & 0b100000000000000000000000000000) != 0 /* is-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return arg0Value.hasMemberWriteSideEffects(arg1Value, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Same steps as the read-side slow path, ending with bit 29.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = insert(ForeignToRubyNode.create());
                    }
                    hasMemberWriteSideEffectsNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberWriteSideEffectsNode__booleanCastNode_ = insert(BooleanCastNode.create());

                    /* is-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */
                    state |= 0b100000000000000000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.hasMemberWriteSideEffects(arg1Value, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isInstantiable(Object arg0Value_) {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 30 guards isInstantiable; its literal still fits in an int, unlike the next
                // two bits.
                if ((state & 0b1000000000000000000000000000000) != 0 /* is-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return arg0Value.isInstantiable(isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Builds the single PUBLIC respond-to node and publishes bit 30.
             */
            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    isInstantiableNode__doesRespond_ = insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));

                    /* is-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */
                    state |= 0b1000000000000000000000000000000;
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.isInstantiable(isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 31 guards instantiate; the L suffix keeps this mask a positive long, so the
                // test does not also match bit 32 or any higher bit.
                if ((state & 0b10000000000000000000000000000000L) != 0 /* is-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return arg0Value.instantiate(arg1Value, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * Creates the shared errorProfile if missing, builds a PUBLIC_RETURN_MISSING dispatch
             * node and the argument converter, and publishes bit 31.
             */
            private Object instantiateNode_AndSpecialize(RubyDynamicObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // PUBLIC_RETURN_MISSING, unlike the PRIVATE_RETURN_MISSING used by most
                    // messages here; the uncached instantiate uses the same configuration.
                    instantiateNode__dispatchNode_ = insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    instantiateNode__foreignToRubyArgumentsNode_ = insert(ForeignToRubyArgumentsNode.create());

                    /* is-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */
                    state |= 0b10000000000000000000000000000000L;
                    // Bit 31 equals 2147483648, one more than Integer.MAX_VALUE, which is one
                    // reason state_ is a long.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.instantiate(arg1Value, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isString(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Answered directly by the receiver with no state.
                return ((RubyString) CompilerDirectives.castExact(receiver, receiverClass_)).isString();
            }

            @Override
            public String asString(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyString arg0Value = (RubyString) CompilerDirectives.castExact(arg0Value_, receiverClass_);
                long state = state_;
                // Bit 32 (4294967296) guards asString, the highest bit in use; it cannot be
                // represented in an int at all.
                if ((state & 0b100000000000000000000000000000000L) != 0 /* is-state_0 asString(RubyString, ToJavaStringNode) */) {
                    return arg0Value.asString(asStringNode__toJavaStringNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asStringNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Unlike the other slow paths, the parameter here is typed RubyString, because the
             * receiver method it calls takes a ToJavaStringNode on RubyString.
             */
            private String asStringNode_AndSpecialize(RubyString arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state = state_;
                try {
                    // The only helper of asString, adopted as a child before the bit is published.
                    asStringNode__toJavaStringNode_ = insert(ToJavaStringNode.create());

                    /* is-state_0 asString(RubyString, ToJavaStringNode) */
                    state |= 0b100000000000000000000000000000000L;
                    // After this, every one of the 33 bits may be set; nothing here ever clears a
                    // bit.
                    state_ = state;
                    hasLock = false;
                    lock.unlock();

                    return arg0Value.asString(asStringNode__toJavaStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        /**
         * InteropLibrary for calls outside an adopted node tree. It keeps no specialization state,
         * and every message fetches uncached helpers, profiles and nested libraries on each call,
         * with configurations matching the cached variant.
         */
        @GeneratedBy(RubyString.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends RubyString> receiverClass_;
            /**
             * Looked up once at construction; only getMembers reads it.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

            /**
             * Records the exact class of the receiver; the cast throws if the receiver is not a
             * RubyString.
             */
            Uncached(Object receiver) {
                this.receiverClass_ = ((RubyString) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Example: a RubyString of exactly receiverClass_ is accepted and every other
                // class is rejected; unlike the cached variant, no nested library is consulted.
                return receiver.getClass() == receiverClass_;
            }

            /**
             * Not adoptable, so one instance can be shared and never becomes a child of a node.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                // MEGAMORPHIC, since this variant never narrows to particular helpers.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Most messages in this class cast to RubyDynamicObject, the type whose methods
                // they call; only isString and asString cast to RubyString.
                return ((RubyDynamicObject) receiver).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Any UnsupportedMessageException comes from the receiver's method.
                return ((RubyDynamicObject) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object arg0Value_, boolean arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uses the uncached DispatchNode and the uncached ToSNode from KernelNodesFactory,
                // matching the two helpers of the cached path.
                return arg0Value.toDisplayString(arg1Value, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uses the uncached ObjectIDNode in place of the cached child node.
                return arg0Value.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // The uncached ConditionProfile records nothing, so the receiver's check runs
                // without profiling.
                return arg0Value.isIdenticalOrUndefined(arg1Value, ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uses the uncached LogicalClassNode.
                return arg0Value.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same PRIVATE_RETURN_MISSING configuration as the cached hasArrayElements, so
                // both variants dispatch the same way.
                return arg0Value.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Four uncached helpers in the same order as the cached call: integer cast, branch
                // profile, exception translator, dispatch node.
                return arg0Value.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object arg0Value_, long arg1Value) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper order as the cached readArrayElement; the index is passed through
                // unchanged.
                return arg0Value.readArrayElement(arg1Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Void message: it delegates and returns nothing, with the same helpers as the
                // cached path.
                arg0Value.writeArrayElement(arg1Value, arg2Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helpers as the cached removeArrayElement.
                arg0Value.removeArrayElement(arg1Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uncached dispatch node and boolean cast, in the same configuration as the cached
                // variant.
                return arg0Value.isArrayElementReadable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper pair as isArrayElementReadable.
                return arg0Value.isArrayElementModifiable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper pair as the other element checks.
                return arg0Value.isArrayElementInsertable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper pair as the other element checks.
                return arg0Value.isArrayElementRemovable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uncached dispatch node and boolean cast.
                return arg0Value.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Helper order matches the cached asPointer: branch profile, dispatch node,
                // exception translator, long cast.
                return arg0Value.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void toNative(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Branch profile and dispatch node only, as in the cached toNative.
                arg0Value.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uncached dispatch node and boolean cast.
                return arg0Value.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object arg0Value_, boolean arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Fetches the current context from the reference captured at construction, and
                // uses the default-configured uncached DispatchNode, as the cached getMembers
                // does.
                return arg0Value.getMembers(arg1Value, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object arg0Value_, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // The uncached DynamicObjectLibrary is fetched for this particular receiver on
                // each call, in place of the cached variant's constructor-time library.
                return arg0Value.readMember(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object arg0Value_, String arg1Value, Object arg2Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Fetches an uncached RubyLibrary for the receiver in place of
                // receiverRubyLibrary_.
                arg0Value.writeMember(arg1Value, arg2Value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeMember(Object arg0Value_, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Two separate uncached ForeignToRubyNodes fill the two converter slots, and this
                // uncached library is passed as the InteropLibrary argument, mirroring the cached
                // path passing itself.
                arg0Value.removeMember(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Both dispatch slots get PRIVATE_RETURN_MISSING uncached nodes, as in the cached
                // invokeMember.
                return arg0Value.invokeMember(arg1Value, arg2Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Object library fetched per receiver; all other helpers are uncached singletons
                // or uncached profiles.
                return arg0Value.isMemberReadable(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Fetches both an uncached RubyLibrary and an uncached DynamicObjectLibrary for
                // the receiver, the two libraries the cached path took from its constructor.
                return arg0Value.isMemberModifiable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberRemovable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper set as isMemberModifiable.
                return arg0Value.isMemberRemovable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper set as isMemberModifiable.
                return arg0Value.isMemberInsertable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helper layout as isMemberReadable.
                return arg0Value.isMemberInvocable(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Passes both the default and the PUBLIC uncached respond-to nodes, matching the
                // two respond-to nodes of the cached isMemberInternal.
                return arg0Value.isMemberInternal(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Uncached converter, dispatch node, profile and boolean cast, in the cached
                // call's order.
                return arg0Value.hasMemberReadSideEffects(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // Same helpers as the read-side check.
                return arg0Value.hasMemberWriteSideEffects(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // PUBLIC respond-to node, as in the cached isInstantiable.
                return arg0Value.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                // PUBLIC_RETURN_MISSING dispatch, matching the cached instantiate.
                return arg0Value.instantiate(arg1Value, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to RubyString, since isString is answered by the RubyString receiver
                // itself.
                return ((RubyString) receiver).isString();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public String asString(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyString arg0Value = (RubyString) arg0Value_;
                // Uses the uncached ToJavaStringNode to turn the RubyString into a Java String.
                return arg0Value.asString(ToJavaStringNodeGen.getUncached());
            }
        }
    }
}
