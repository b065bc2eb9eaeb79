/*
 * Lets RubyBignum values answer Truffle InteropLibrary and RubyLibrary messages by registering one
 * export per library, each with a cached and an uncached implementation. The cached InteropLibrary
 * keeps a bit mask with one bit per stateful message. The first call of a message takes a lock,
 * creates and adopts the helper nodes it needs, sets its bit and then forwards to the matching
 * RubyBignum method; later calls go straight to that method with the stored nodes. Helper nodes
 * and the context reference are shared between messages, so whichever message comes first creates
 * them. The uncached variants pass shared uncached helpers on every call, and every variant
 * accepts only receivers of the exact class it was created for.
 */
package org.renvitia.core.numeric;

import static org.renvitia.language.dispatch.DispatchNode.PRIVATE_RETURN_MISSING;
import static org.renvitia.language.dispatch.InternalRespondToNode.PUBLIC;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.interop.ForeignToRubyArgumentsNodeGen;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyNodeGen;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(RubyBignum.class)
final class RubyBignumGen {

    /**
     * Private constructor: the class only holds the static registration and the nested export
     * types, and is never instantiated.
     */
    private RubyBignumGen() {
    }

    /**
     * Used only inside the accepts assertions, to check that a receiver of the exported class does
     * not also declare dynamic dispatch, which this export does not expect.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration runs once, when this class is initialized, and hands both exports to the
        // Truffle library system. After that, lookups of InteropLibrary or RubyLibrary for a
        // RubyBignum receiver resolve to the Cached or Uncached classes below.
        LibraryExport.register(RubyBignum.class, new LibraryExport[]{new RubyBignumGen.InteropLibraryExports(), new RubyBignumGen.RubyLibraryExports()});
    }

    @GeneratedBy(RubyBignum.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Binds this export to InteropLibrary for receivers of RubyBignum; createCached and
            // createUncached below are the factories the library system calls for such receivers.
            super(InteropLibrary.class, RubyBignum.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // The assertion is checked only when assertions are enabled; otherwise a wrong
            // receiver fails at the RubyBignum cast in the constructor with a ClassCastException.
            assert receiver instanceof RubyBignum;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyBignum;
            return new Cached(receiver);
        }

        @GeneratedBy(RubyBignum.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bit mask of messages that have been specialized: 0b1 getMembers, 0b10
             * isMemberReadable, 0b100 readMember, 0b1000 isMemberInvocable, 0b10000 invokeMember,
             * 0b100000 isMemberInternal, 0b1000000 getMetaObject. Bits are only ever added, under
             * the lock, and read without the lock on the fast paths. Because the field is
             * compilation-final, compiled code treats its value as a constant, and a change must
             * go through transferToInterpreterAndInvalidate.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Filled lazily by the first of getMembers or getMetaObject to specialize, and then
             * reused by the other, so each specializer checks for null before looking it up.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Exact runtime class of the receiver seen at creation; accepts compares by identity,
             * so even a subclass of RubyBignum is rejected and gets another library instance.
             */
            private final Class<? extends RubyBignum> receiverClass_;
            /**
             * Respond-to node shared by isMemberReadable, readMember, isMemberInvocable and
             * isMemberInternal. Each of their specializers creates it only when it is still null,
             * because replacing it would swap out a node the other messages already use.
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * Branch profile shared by readMember and invokeMember, created only by whichever of
             * them specializes first.
             */
            @CompilationFinal private BranchProfile errorProfile;
            /**
             * The remaining child nodes each belong to a single message, so their specializers
             * create them without a null check.
             */
            @Child private DispatchNode getMembersNode__dispatchNode_;
            @Child private ForeignToRubyNode readMemberNode__nameToRubyNode_;
            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode invokeMemberNode__dispatchMember_;
            @Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;

            Cached(Object originalReceiver) {
                RubyBignum receiver = (RubyBignum) originalReceiver;
                // Captured once; accepts and castExact rely on it for the rest of this library's
                // life.
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Class identity is the whole acceptance rule. A receiver of any other class gets
                // false here, and the caller then has to find a different library instance for it.
                assert receiver_.getClass() != this.receiverClass_ || RubyBignumGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Cached libraries hold child nodes, so they must be adopted into a node tree
                // before use; assertAdopted checks this when assertions are on.
                assert this.assertAdopted();
                // castExact lets the compiler assume the exact receiver class. Messages without
                // helper nodes, such as this one, need no state bit and forward directly.
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).getLanguage();
            }

            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasMembers();
            }

            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                // The volatile field is read once into a local so the bit test uses one consistent
                // value.
                int state = state_;
                // Fast path: bit 0b1 set means the context reference and the dispatch node were
                // already stored by getMembersNode_AndSpecialize.
                if ((state & 0b1) != 0) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext getMembersNode__context__ = rubyLanguageContextReference__.get();
                    return receiver__.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                }
                // Reached only before getMembers has specialized; any compiled code that assumed
                // the bit was clear is discarded, and the interpreter performs the one-time setup.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMembersNode_AndSpecialize(receiver__, includeInternal);
            }

            private Object getMembersNode_AndSpecialize(ImmutableRubyObject receiver__, boolean includeInternal) {
                // The same lock pattern appears in every specializer: hasLock stays true until the
                // explicit unlock, so the finally block releases the lock only if something threw
                // before that point. The receiver call runs after the unlock, so a slow or
                // reentrant Ruby call never holds the lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is reread after taking the lock, because another thread may have added
                // bits meanwhile; OR-ing onto this fresh value keeps those bits.
                int state = state_;
                try {
                    RubyContext getMembersNode__context__ = null;
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        // lookupContextReference is done at most once per library instance; the
                        // reference is kept in the compilation-final field for the fast paths.
                        this.rubyLanguageContextReference_ = contextReference_ = lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = contextReference_.get();
                    // super.insert adopts the new node as a child of this library node, so it
                    // belongs to the same tree and can specialize and be compiled with it.
                    this.getMembersNode__dispatchNode_ = super.insert((DispatchNode.create()));
                    // The bit is written after the node field. Since state_ is volatile, a thread
                    // that sees the bit on the fast path also sees the stored node.
                    state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    // The first call also uses the freshly stored node, so the first and later
                    // calls behave the same.
                    return receiver__.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only bit 0b1 is read: before getMembers has specialized the cost is
                // UNINITIALIZED, afterwards MONOMORPHIC, whatever the other bits hold.
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b10 means definedNode has been created; it may have been created by another
                // message instead.
                if ((state & 0b10) != 0) {
                    return receiver__.isMemberReadable(member, this.definedNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiver__, member);
            }

            private boolean isMemberReadableNode_AndSpecialize(ImmutableRubyObject receiver__, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Null check, because readMember, isMemberInvocable or isMemberInternal may
                    // already have inserted the shared node.
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    state_ = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return receiver__.isMemberReadable(member, this.definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b100 means all four nodes and the profile passed below are set. The profile
                // object may have been created by invokeMember rather than here.
                if ((state & 0b100) != 0) {
                    return receiver__.readMember(member, this.definedNode, this.readMemberNode__nameToRubyNode_, this.readMemberNode__dispatch_, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiver__, member);
            }

            private Object readMemberNode_AndSpecialize(ImmutableRubyObject receiver__, String member) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    // The name-conversion node and the dispatch node belong to readMember alone,
                    // so they are created without a null check.
                    this.readMemberNode__nameToRubyNode_ = super.insert((ForeignToRubyNode.create()));
                    this.readMemberNode__dispatch_ = super.insert((DispatchNode.create()));
                    // The profile is shared with invokeMember; creating a second one would replace
                    // the one that path already uses.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    // This specializer throws only UnknownIdentifierException; any exception from
                    // the receiver propagates after the finally block has handled the lock.
                    return receiver__.readMember(member, this.definedNode, this.readMemberNode__nameToRubyNode_, this.readMemberNode__dispatch_, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b1000: the only helper needed is the shared definedNode.
                if ((state & 0b1000) != 0) {
                    return receiver__.isMemberInvocable(member, this.definedNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(receiver__, member);
            }

            private boolean isMemberInvocableNode_AndSpecialize(ImmutableRubyObject receiver__, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Reuses the shared node if another message created it first.
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    state_ = state = state | 0b1000;
                    lock.unlock();
                    hasLock = false;
                    return receiver__.isMemberInvocable(member, this.definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b10000 means the member dispatch node, the argument converter and the
                // shared error profile are set.
                if ((state & 0b10000) != 0) {
                    return receiver__.invokeMember(member, arguments, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiver__, member, arguments);
            }

            private Object invokeMemberNode_AndSpecialize(ImmutableRubyObject receiver__, String member, Object[] arguments) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The dispatch node is created with the PRIVATE_RETURN_MISSING setting; the
                    // uncached invokeMember passes the same setting, so cached and uncached calls
                    // dispatch alike.
                    this.invokeMemberNode__dispatchMember_ = super.insert((DispatchNode.create(PRIVATE_RETURN_MISSING)));
                    // Converts the foreign argument array before the Ruby call; the node is
                    // specific to invokeMember.
                    this.invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert((ForeignToRubyArgumentsNode.create()));
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 0b10000;
                    lock.unlock();
                    hasLock = false;
                    return receiver__.invokeMember(member, arguments, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b100000: isMemberInternal needs both the shared definedNode and a second
                // respond-to node of its own created with PUBLIC.
                if ((state & 0b100000) != 0) {
                    return receiver__.isMemberInternal(member, this.definedNode, this.isMemberInternalNode__definedPublicNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInternalNode_AndSpecialize(receiver__, member);
            }

            private boolean isMemberInternalNode_AndSpecialize(ImmutableRubyObject receiver__, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    // This second node is always created with PUBLIC and is never shared, so no
                    // null check is needed.
                    this.isMemberInternalNode__definedPublicNode_ = super.insert((InternalRespondToNode.create(PUBLIC)));
                    state_ = state = state | 0b100000;
                    lock.unlock();
                    hasLock = false;
                    return receiver__.isMemberInternal(member, this.definedNode, this.isMemberInternalNode__definedPublicNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // No helper nodes are involved, so display strings need no state bit;
                // allowSideEffects is passed through unchanged.
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).toDisplayString(allowSideEffects);
            }

            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyBignum receiver__ = (RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_);
                int state = state_;
                // Bit 0b1000000 means only that the context reference is present; it may have been
                // filled by getMembers before this message first ran.
                if ((state & 0b1000000) != 0) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext getMetaObjectNode__context__ = rubyLanguageContextReference__.get();
                    return receiver__.getMetaObject(getMetaObjectNode__context__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiver__);
            }

            /**
             * Unlike the other specializers, this one takes the exact RubyBignum type and returns
             * RubyClass, matching what getMetaObject on the receiver produces.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyBignum receiver__) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext getMetaObjectNode__context__ = null;
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    // If getMembers specialized first, the reference is already present and only
                    // the bit is added here.
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = lookupContextReference(RubyLanguage.class);
                    }
                    getMetaObjectNode__context__ = contextReference_.get();
                    state_ = state = state | 0b1000000;
                    lock.unlock();
                    hasLock = false;
                    return receiver__.getMetaObject(getMetaObjectNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        @GeneratedBy(RubyBignum.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends RubyBignum> receiverClass_;
            /**
             * Looked up eagerly in the constructor, because an uncached library has no
             * specialization step to fill it in later.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_;

            Uncached(Object receiver) {
                this.rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
                this.receiverClass_ = ((RubyBignum) receiver).getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                // Same exact-class rule as the cached variant; the TruffleBoundary keeps this and
                // every other uncached call out of compiled code.
                assert receiver_.getClass() != this.receiverClass_ || RubyBignumGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            /**
             * Returning false means the library system never inserts this object into a node tree,
             * which is why it can hold no child nodes and relies on uncached helpers.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as MEGAMORPHIC because it serves any accepted receiver with no
                // specialization at all.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The cast to ImmutableRubyObject is enough: accepts already confirmed the class,
                // and these methods are reached through the RubyBignum supertype.
                return ((ImmutableRubyObject) receiver).hasLanguage();
            }

            @Override
            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).getLanguage();
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).hasMembers();
            }

            @Override
            @TruffleBoundary
            public Object getMembers(Object receiver, boolean includeInternal) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                // Each call reads the current context from the stored reference and pairs it with
                // the shared uncached dispatch node.
                return receiver_.getMembers(includeInternal, this.rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                return receiver_.isMemberReadable(member, InternalRespondToNode.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readMember(Object receiver, String member) throws UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                // Passes the uncached counterparts of the four nodes and the profile that the
                // cached readMember stores, in the same argument order.
                return receiver_.readMember(member, InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                return receiver_.isMemberInvocable(member, InternalRespondToNode.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiver, String member, Object... arguments) throws UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                // Uses the same PRIVATE_RETURN_MISSING setting as the cached dispatchMember node.
                return receiver_.invokeMember(member, arguments, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInternal(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject receiver_ = (ImmutableRubyObject) receiver;
                // Mirrors the cached path: one plain uncached respond-to node and one obtained
                // with PUBLIC.
                return receiver_.isMemberInternal(member, InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(PUBLIC));
            }

            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Here the cast is to RubyBignum, since display strings are produced by RubyBignum
                // itself; the argument is forwarded unchanged.
                return ((RubyBignum) receiver).toDisplayString(allowSideEffects);
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyBignum) receiver).hasMetaObject();
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyBignum receiver_ = (RubyBignum) receiver;
                // The context is read from the reference on every call, as in getMembers.
                return receiver_.getMetaObject(this.rubyLanguageContextReference_.get());
            }
        }
    }

    @GeneratedBy(RubyBignum.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubyBignum.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyBignum;
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyBignum;
            return new Cached(receiver);
        }

        @GeneratedBy(RubyBignum.class)
        private static final class Cached extends RubyLibrary {

            private final Class<? extends RubyBignum> receiverClass_;

            Cached(Object originalReceiver) {
                RubyBignum receiver = (RubyBignum) originalReceiver;
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || RubyBignumGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public void freeze(Object receiver_) {
                // Forwards to the receiver's freeze; no state is kept here, so later isFrozen
                // calls get their answer from the receiver alone.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).freeze();
            }

            @Override
            public boolean isFrozen(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).isFrozen();
            }

            @Override
            public boolean isTainted(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Each taint-related message is a direct forward; none of them reads or changes
                // state in this library.
                return ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).isTainted();
            }

            @Override
            public void taint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).taint();
            }

            @Override
            public void untaint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((RubyBignum) CompilerDirectives.castExact(receiver_, this.receiverClass_)).untaint();
            }
        }

        @GeneratedBy(RubyBignum.class)
        private static final class Uncached extends RubyLibrary {

            private final Class<? extends RubyBignum> receiverClass_;

            Uncached(Object receiver) {
                this.receiverClass_ = ((RubyBignum) receiver).getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || RubyBignumGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Never adopted into a node tree, in line with the uncached InteropLibrary.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // MEGAMORPHIC, as for the uncached InteropLibrary, since one instance serves any
                // accepted receiver.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public void freeze(Object receiver) {
                // As in the uncached InteropLibrary, the ImmutableRubyObject cast relies on
                // accepts having confirmed the exact class.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).freeze();
            }

            @Override
            @TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isFrozen();
            }

            @Override
            @TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isTainted();
            }

            @Override
            @TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).taint();
            }

            @Override
            @TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).untaint();
            }
        }
    }
}
