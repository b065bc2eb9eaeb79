/*
 * Connects the Nil value type to two Truffle libraries, InteropLibrary and RubyLibrary, so that
 * library messages sent to a Nil receiver resolve to methods on Nil. Each library has a Cached
 * implementation, used inside node trees, and an Uncached one for calls made outside them. The
 * cached interop implementation creates its helper nodes only when a message is first used. It
 * records which messages are ready in the bit set state_, changing it under the node lock after
 * leaving compiled code. The RubyLibrary implementations hold no state, so one shared instance of
 * each serves every receiver.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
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
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(Nil.class)
final class NilGen {

    /**
     * Appears only inside the assertions in each accepts method, where it checks that a Nil
     * receiver does not also declare dynamic dispatch, which would make these static exports the
     * wrong route.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when this class loads and registers the interop export before the RubyLibrary
        // export with the library registry, so a lookup of either library for a Nil receiver finds
        // the implementations below.
        LibraryExport.register(Nil.class, new org.renvitia.language.NilGen.InteropLibraryExports(), new org.renvitia.language.NilGen.RubyLibraryExports());
    }

    /**
     * Only static members and nested types are used, so no instance is ever made.
     */
    private NilGen() {
    }

    /**
     * Factory for the interop implementations: createCached builds a new stateful node for each
     * call site and createUncached builds a stateless fallback.
     */
    @GeneratedBy(Nil.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Arguments are the library type, the exported receiver class and false, which marks
            // this as a non-default export bound to Nil only.
            super(InteropLibrary.class, Nil.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // A new Uncached is built on every call, and each one looks up its own context
            // reference as a field initializer.
            assert receiver instanceof Nil;
            InteropLibrary uncached = new org.renvitia.language.NilGen.InteropLibraryExports.Uncached();
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // Each call site gets its own Cached instance, so specialization state and child nodes
            // are never shared between call sites.
            assert receiver instanceof Nil;
            return new org.renvitia.language.NilGen.InteropLibraryExports.Cached();
        }

        /**
         * Node-level interop implementation whose messages either delegate straight to Nil or
         * lazily create the helper nodes that Nil's method expects.
         */
        @GeneratedBy(Nil.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bit set of ready messages: 0x1 getMembers, 0x2 isMemberReadable, 0x4 readMember, 0x8
             * isMemberInvocable, 0x10 invokeMember, 0x20 isMemberInternal, 0x40 getMetaObject.
             * Bits are only ever ORed in, never cleared, and because the field is
             * compilation-final, compiled code treats it as a constant that is changed only after
             * invalidating.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Shared by isMemberReadable, readMember, isMemberInvocable and isMemberInternal, and
             * created by whichever of them specializes first.
             */
            @Node.Child private InternalRespondToNode definedNode;
            /**
             * Shared by readMember and invokeMember; whichever specializes first creates it.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Filled lazily by the getMembers or getMetaObject specialization, whichever runs
             * first, then reused by both.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * The remaining children each belong to a single message and are set only by that
             * message's specialization method.
             */
            @Node.Child private DispatchNode getMembersNode__dispatchNode_;
            @Node.Child private ForeignToRubyNode readMemberNode__nameToRubyNode_;
            @Node.Child private DispatchNode readMemberNode__dispatch_;
            @Node.Child private DispatchNode invokeMemberNode__dispatchMember_;
            @Node.Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
            @Node.Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;

            Cached() {
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Any Nil instance is accepted, so one cached node handles every nil value
                // reaching its call site.
                assert !(receiver_ instanceof Nil) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof Nil;
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegation, like hasLanguage, getLanguage, hasMembers, toDisplayString,
                // hasMetaObject and isNull: no helper node is needed, so no state bit is involved.
                assert assertAdopted();
                return ((Nil) receiver_).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Nil) receiver_).getLanguage();
            }

            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Nil) receiver_).hasMembers();
            }

            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                // The state is read once into a local so the test and the use that follows see the
                // same value.
                int current = state_;
                if ((current & 0x1) != 0) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // Only the reference is cached; the context is fetched from it on every call.
                    RubyContext getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return nilReceiver_.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } else {
                    // Leaves compiled code and invalidates it before the compilation-final fields
                    // are changed, so no compiled version keeps using the old state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(nilReceiver_, includeInternal);
                }
            }

            /**
             * Runs the first time getMembers is called on this node. It takes the node lock so
             * that threads making that first call at the same moment do not change the fields at
             * once.
             */
            private Object getMembersNode_AndSpecialize(ImmutableRubyObject nilReceiver_, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read again under the lock so that bits set by another thread meanwhile are kept
                // when the new bit is ORed in.
                int current = state_;
                try {
                    RubyContext getMembersNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // The reference may already exist if getMetaObject specialized first; in that
                    // case it is reused.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    // insert adopts the new node as a child of this library node, which it needs
                    // before it can execute.
                    getMembersNode__dispatchNode_ = super.insert(DispatchNode.create());
                    current = current | 0x1;
                    // The bit is written only after the child exists, so a fast path that sees bit
                    // 0x1 also sees an initialized dispatch node.
                    state_ = current;
                    // The lock is released before Nil's method runs, so Ruby code is never
                    // executed while it is held; clearing hasLock stops the finally block from
                    // unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only the getMembers bit is consulted: a state of 0x6 reports UNINITIALIZED, while
             * 0x7 reports MONOMORPHIC.
             */
            public NodeCost getCost() {
                int current = state_;
                if ((current & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isMemberReadable(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                // Bit 0x2 guarantees definedNode exists, whichever message created it.
                if ((current & 0x2) != 0) {
                    return nilReceiver_.isMemberReadable(memberName, definedNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(nilReceiver_, memberName);
                }
            }

            /**
             * First-call path for isMemberReadable, using the same lock, publish and unlock order
             * as the getMembers specialization.
             */
            private boolean isMemberReadableNode_AndSpecialize(ImmutableRubyObject nilReceiver_, String memberName) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    // The null check reuses a node that another message already created. For
                    // example, if readMember specialized first (state 0x4), this path only adds
                    // 0x2, giving 0x6.
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    current = current | 0x2;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.isMemberReadable(memberName, definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiver_, String memberName) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                if ((current & 0x4) != 0) {
                    // Nil's readMember receives the shared respond-to node, its own name converter
                    // and dispatch node, and the shared error profile.
                    return nilReceiver_.readMember(memberName, definedNode, readMemberNode__nameToRubyNode_, readMemberNode__dispatch_, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(nilReceiver_, memberName);
                }
            }

            private Object readMemberNode_AndSpecialize(ImmutableRubyObject nilReceiver_, String memberName) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // The name converter and dispatch node belong to readMember alone, so they are
                    // created without a null check.
                    readMemberNode__nameToRubyNode_ = super.insert(ForeignToRubyNode.create());
                    readMemberNode__dispatch_ = super.insert(DispatchNode.create());
                    // A profile is not a node, so it is stored directly without insert; the null
                    // check keeps the one created by invokeMember if that ran first.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    current = current | 0x4;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.readMember(memberName, definedNode, readMemberNode__nameToRubyNode_, readMemberNode__dispatch_, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                if ((current & 0x8) != 0) {
                    // Bit 0x8 guarantees definedNode exists.
                    return nilReceiver_.isMemberInvocable(memberName, definedNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(nilReceiver_, memberName);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(ImmutableRubyObject nilReceiver_, String memberName) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // Only the shared respond-to node is required, so that node and bit 0x8 are
                    // all this path sets up.
                    current = current | 0x8;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.isMemberInvocable(memberName, definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiver_, String memberName, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                if ((current & 0x10) != 0) {
                    // Bit 0x10 guarantees the dispatch node, the argument converter and the error
                    // profile are all in place.
                    return nilReceiver_.invokeMember(memberName, arguments, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(nilReceiver_, memberName, arguments);
                }
            }

            private Object invokeMemberNode_AndSpecialize(ImmutableRubyObject nilReceiver_, String memberName, Object[] arguments) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    // Created with PRIVATE_RETURN_MISSING; the uncached path asks for the same
                    // mode, so both paths dispatch members the same way.
                    invokeMemberNode__dispatchMember_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Converts the incoming argument array before it is passed to the Ruby method
                    // call.
                    invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    current = current | 0x10;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.invokeMember(memberName, arguments, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                // Bit 0x20 guarantees both respond-to nodes exist.
                if ((current & 0x20) != 0) {
                    return nilReceiver_.isMemberInternal(memberName, definedNode, isMemberInternalNode__definedPublicNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(nilReceiver_, memberName);
                }
            }

            private boolean isMemberInternalNode_AndSpecialize(ImmutableRubyObject nilReceiver_, String memberName) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // A second respond-to node in PUBLIC mode, so Nil's isMemberInternal can
                    // compare the default check with a public-only check.
                    isMemberInternalNode__definedPublicNode_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    current = current | 0x20;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.isMemberInternal(memberName, definedNode, isMemberInternalNode__definedPublicNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Nil) receiver_).toDisplayString(allowSideEffects);
            }

            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Nil) receiver_).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                Nil nilReceiver_ = (Nil) receiver_;
                int current = state_;
                // Bit 0x40 guarantees the context reference is set; no helper node is involved.
                if ((current & 0x40) != 0) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext getMetaObjectNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return nilReceiver_.getMetaObject(getMetaObjectNode__context__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(nilReceiver_);
                }
            }

            /**
             * Sets up only the context reference and then bit 0x40, following the same lock and
             * unlock order as the other specialization methods.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(Nil nilReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int current = state_;
                try {
                    RubyContext getMetaObjectNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        // Assigns the field and the local in one step, so a reference made here is
                        // also reused later by getMembers.
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMetaObjectNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    current = current | 0x40;
                    state_ = current;
                    lock.unlock();
                    hasLock = false;
                    return nilReceiver_.getMetaObject(getMetaObjectNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((Nil) receiver_).isNull();
            }

        }
        /**
         * Stateless interop implementation used when no node tree is available; each message
         * builds its helpers from uncached singletons on every call.
         */
        @GeneratedBy(Nil.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Looked up once when the instance is built; each call then reads the current context
             * from it.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof Nil) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof Nil;
            }

            /**
             * Never adopted into a node tree, so one instance can be used from any place.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always reports MEGAMORPHIC, since nothing is specialized.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to ImmutableRubyObject, a supertype of Nil as the cached methods show;
                // accepts has already limited receivers to Nil.
                return ((ImmutableRubyObject) receiver_).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver_).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver_).hasMembers();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiver_, boolean includeInternal) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                // Uses the same arguments as the cached getMembers, with an uncached dispatch node
                // in place of the cached child.
                return nilReceiver_.getMembers(includeInternal, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                return nilReceiver_.isMemberReadable(memberName, InternalRespondToNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiver_, String memberName) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                // Uncached counterparts of the four helpers that the cached readMember passes,
                // given in the same order.
                return nilReceiver_.readMember(memberName, InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                return nilReceiver_.isMemberInvocable(memberName, InternalRespondToNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiver_, String memberName, Object... arguments) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                // Uses the same PRIVATE_RETURN_MISSING mode as the cached dispatch node.
                return nilReceiver_.invokeMember(memberName, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object receiver_, String memberName) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject nilReceiver_ = (ImmutableRubyObject) receiver_;
                // Default and PUBLIC respond-to checks, matching the two cached children.
                return nilReceiver_.isMemberInternal(memberName, InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to Nil, as does the cached version; it needs no helper and no context.
                return ((Nil) receiver_).toDisplayString(allowSideEffects);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((Nil) receiver_).hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                Nil nilReceiver_ = (Nil) receiver_;
                // The context comes from the field fetched at construction, not from a per-node
                // cache.
                return nilReceiver_.getMetaObject(rubyLanguageContextReference_.get());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNull(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((Nil) receiver_).isNull();
            }

        }
    }

    /**
     * Factory for RubyLibrary. Neither implementation keeps any state, so a single static instance
     * of each is returned for every receiver.
     */
    @GeneratedBy(Nil.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        /**
         * Built once, when this class is initialized, and shared by every caller.
         */
        private static final org.renvitia.language.NilGen.RubyLibraryExports.Uncached UNCACHED = new org.renvitia.language.NilGen.RubyLibraryExports.Uncached();
        private static final org.renvitia.language.NilGen.RubyLibraryExports.Cached CACHE = new org.renvitia.language.NilGen.RubyLibraryExports.Cached();

        private RubyLibraryExports() {
            super(RubyLibrary.class, Nil.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            assert receiver instanceof Nil;
            // Each request returns the shared UNCACHED instance instead of building a new one.
            RubyLibrary uncached = UNCACHED;
            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof Nil;
            // Each call site gets the same CACHE instance; this works only because Cached holds no
            // per-node state.
            return CACHE;
        }

        /**
         * Node-level RubyLibrary implementation with no fields; each message delegates directly to
         * Nil.
         */
        @GeneratedBy(Nil.class)
        private static final class Cached extends RubyLibrary {

            Cached() {
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof Nil) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof Nil;
            }

            @Override
            public boolean isAdoptable() {
                // The shared CACHE must not be adopted by any one parent, or it could not serve
                // every call site.
                return false;
            }

            @Override
            public void freeze(Object receiver_) {
                // Delegates to Nil.freeze; what freezing means for nil is decided there.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((Nil) receiver_).freeze();
            }

            @Override
            public boolean isFrozen(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Returns whatever Nil reports; this class stores no frozen flag.
                return ((Nil) receiver_).isFrozen();
            }

            @Override
            public boolean isTainted(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // The taint queries and updates below also delegate directly, with no local
                // bookkeeping.
                return ((Nil) receiver_).isTainted();
            }

            @Override
            public void taint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((Nil) receiver_).taint();
            }

            @Override
            public void untaint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((Nil) receiver_).untaint();
            }

        }
        /**
         * Boundary-marked RubyLibrary implementation that casts to ImmutableRubyObject but
         * otherwise mirrors Cached.
         */
        @GeneratedBy(Nil.class)
        private static final class Uncached extends RubyLibrary {

            Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof Nil) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_ instanceof Nil;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always reports MEGAMORPHIC, like the uncached interop implementation.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver_) {
                // Delegates through the ImmutableRubyObject supertype; accepts has already limited
                // receivers to Nil.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver_).freeze();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver_).isFrozen();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver_) {
                // Like isFrozen above, the answer comes entirely from the receiver.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver_).isTainted();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver_).taint();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver_) {
                // taint and untaint both delegate without reading or changing any state here.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver_).untaint();
            }

        }
    }
}
