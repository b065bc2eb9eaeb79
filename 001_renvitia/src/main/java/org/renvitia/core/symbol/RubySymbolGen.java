/*
 * Registers RubySymbol as a receiver of two Truffle libraries, InteropLibrary and RubyLibrary, and
 * supplies for each a cached and an uncached implementation that forward each message to the
 * symbol itself or to RubySymbol.AsString. The cached InteropLibrary is a node that specializes
 * lazily. On the first call for a message it leaves compiled code, takes the library lock, creates
 * and adopts the helper nodes that message needs, sets a bit in state_0_ and then calls the
 * symbol; later calls see the bit and go straight to the symbol. Helper nodes, the branch profile
 * and the context reference are shared across messages, so whichever message specializes first
 * creates them. The uncached variants build nothing and pass uncached helper nodes on every call,
 * behind a Truffle boundary.
 */
package org.renvitia.core.symbol;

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
import com.oracle.truffle.api.nodes.ExplodeLoop;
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

@GeneratedBy(RubySymbol.class)
final class RubySymbolGen {

    /**
     * Resolved once and used only inside the accepts assertions, to check that a RubySymbol
     * receiver does not also declare dynamic dispatch, which would conflict with this static
     * export.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class is loaded and associates RubySymbol with both exports, so library
        // lookups for a RubySymbol receiver resolve to the Cached and Uncached classes below.
        LibraryExport.register(RubySymbol.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * Holder for the nested exports and the registration block only; never instantiated.
     */
    private RubySymbolGen() {
    }

    /**
     * InteropLibrary export for RubySymbol; the receiver class passed to the super constructor
     * must match the class the instances accept.
     */
    @GeneratedBy(RubySymbol.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubySymbol.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RubySymbol;
            InteropLibrary uncached = new Uncached();
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubySymbol;
            return new Cached();
        }

        /**
         * Self-specializing node. Bits of state_0_: 0b1 getMembers, 0b10 isMemberReadable, 0b100
         * readMember, 0b1000 isMemberInvocable, 0b10000 invokeMember, 0b100000 isMemberInternal,
         * 0b1000000 cached asString, 0b10000000 uncached asString, 0b100000000 getMetaObject. A
         * set bit promises that every field its message reads is already initialized.
         */
        @GeneratedBy(RubySymbol.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Written only under the lock and only after the fields it vouches for. It is
             * volatile, so a fast path that sees a bit also sees those fields.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Bit 0b1 permanently disables the cached asString path once its cache has overflowed.
             * The bit is never cleared.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Shared by isMemberReadable, readMember, isMemberInvocable and isMemberInternal. Each
             * slow path creates it only if it is still null, so the first of them to specialize
             * owns the creation.
             */
            @Child private InternalRespondToNode definedNode_;
            /**
             * Shared by readMember and invokeMember and created lazily by whichever specializes
             * first.
             */
            @CompilationFinal private BranchProfile errorProfile_;
            /**
             * Shared by getMembers and getMetaObject and looked up on first need. Fast paths
             * dereference it without a null check, relying on bit 0b1 or 0b100000000 being set
             * only after it was stored.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            @Child private DispatchNode getMembersDispatchNode_;
            @Child private ForeignToRubyNode readMemberNameToRubyNode_;
            @Child private DispatchNode readMemberDispatch_;
            @Child private DispatchNode invokeMemberDispatch_;
            @Child private ForeignToRubyArgumentsNode invokeMemberForeignToRubyArgumentsNode_;
            @Child private InternalRespondToNode isMemberInternalDefinedPublicNode_;
            /**
             * Head of a singly linked list of symbol-to-string entries. New entries are prepended,
             * and the list length is capped by RubySymbol.AsString.getLimit().
             */
            @CompilationFinal private AsStringAsStringData asStringCache;


            Cached() {
            }

            /**
             * The assertion holds trivially for non-symbols. For symbols it requires that dynamic
             * dispatch returns null, that is, no dispatch target overrides this export.
             */
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof RubySymbol) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return (receiver instanceof RubySymbol);
            }

            /**
             * Stateless messages such as this one need no specialization and delegate directly on
             * every call.
             */
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).hasLanguage();
            }

            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).getLanguage();
            }

            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).hasMembers();
            }

            /**
             * Fast path when bit 0b1 is set: fetch the current context and the adopted dispatch
             * node, then call the symbol. Otherwise invalidate and specialize.
             */
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                RubyContext rubyLanguageContextValue;
                {
                    DispatchNode getMembersDispatchNodeValue;
                    int state_0 = this.state_0_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 getMembersNode(RubySymbol, boolean, RubyContext, DispatchNode) */) {
                        rubyLanguageContextValue = (RubyContext) ((this.rubyLanguageContextReference_).get());
                        getMembersDispatchNodeValue = this.getMembersDispatchNode_;
                        return reference_.getMembers(includeInternal, rubyLanguageContextValue, getMembersDispatchNodeValue);
                    }
                    // Compiled code may have assumed the old compilation-final state. Invalidating
                    // it before the slow path mutates fields forces recompilation with the new
                    // state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(reference_, includeInternal);
                }
            }

            /**
             * Slow path for getMembers. state_0_ is re-read under the lock because another thread
             * may have specialized other messages meanwhile, and its bits must be preserved when
             * OR-ing in 0b1.
             */
            private Object getMembersNode_AndSpecialize(ImmutableRubyObject reference_, boolean includeInternal) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    RubyContext rubyLanguageContextValue = null;
                    DispatchNode getMembersDispatchNodeValue;
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__ == null) {
                            // Looked up once and cached in the field, which getMetaObject's slow
                            // path also reuses.
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        rubyLanguageContextValue = (RubyContext) ((rubyLanguageContextReference__).get());
                    }
                    // insert adopts the new dispatch node as a child of this node so it becomes
                    // part of the AST and can itself specialize.
                    getMembersDispatchNodeValue = this.insert((DispatchNode.create()));
                    this.getMembersDispatchNode_ = getMembersDispatchNodeValue;
                    // Setting the bit last keeps the fast-path invariant: any thread that reads
                    // 0b1 finds both the context reference and the dispatch node already stored.
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 getMembersNode(RubySymbol, boolean, RubyContext, DispatchNode) */;
                    // The lock is released before calling into the symbol so that Ruby code run by
                    // the call does not execute while holding it. Clearing hasLock_ stops the
                    // finally block from unlocking twice.
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.getMembers(includeInternal, rubyLanguageContextValue, getMembersDispatchNodeValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * Reports cost from bit 0b1 alone: UNINITIALIZED until getMembers has specialized,
             * MONOMORPHIC afterwards, whatever other bits are set.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0 /* is-not-state_0 getMembersNode(RubySymbol, boolean, RubyContext, DispatchNode) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Fast path needs only the shared definedNode_, which bit 0b10 guarantees is present.
             */
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    InternalRespondToNode definedNodeValue;
                    int state_0 = this.state_0_;
                    if ((state_0 & 0b10) != 0 /* is-state_0 isMemberReadableNode(RubySymbol, String, InternalRespondToNode) */) {
                        definedNodeValue = this.definedNode_;
                        return reference_.isMemberReadable(member, definedNodeValue);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(reference_, member);
                }
            }

            /**
             * The null check matters because definedNode_ may already exist from readMember,
             * isMemberInvocable or isMemberInternal; reusing it avoids replacing an adopted child.
             */
            private boolean isMemberReadableNode_AndSpecialize(ImmutableRubyObject reference_, String member) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    InternalRespondToNode definedNodeValue;
                    if (this.definedNode_ == null) {
                        this.definedNode_ = super.insert(InternalRespondToNode.create());
                    }
                    definedNodeValue = this.definedNode_;
                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 isMemberReadableNode(RubySymbol, String, InternalRespondToNode) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.isMemberReadable(member, definedNodeValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    InternalRespondToNode definedNodeValue;
                    int state_0 = this.state_0_;
                    // Bit 0b100 guarantees definedNode_, the name converter, the dispatch node and
                    // the error profile are all set.
                    if ((state_0 & 0b100) != 0 /* is-state_0 readMemberNode(RubySymbol, String, InternalRespondToNode, ForeignToRubyNode, DispatchNode, BranchProfile) */) {
                        definedNodeValue = this.definedNode_;
                        return reference_.readMember(member, definedNodeValue, this.readMemberNameToRubyNode_, this.readMemberDispatch_, this.errorProfile_);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(reference_, member);
                }
            }

            /**
             * Unlike definedNode_ and errorProfile_, the converter and dispatch node belong to
             * readMember alone, so they are created without a null check.
             */
            private Object readMemberNode_AndSpecialize(ImmutableRubyObject reference_, String member) throws UnknownIdentifierException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    InternalRespondToNode definedNodeValue;
                    if (this.definedNode_ == null) {
                        this.definedNode_ = super.insert(InternalRespondToNode.create());
                    }
                    definedNodeValue = this.definedNode_;
                    this.readMemberNameToRubyNode_ = this.insert((ForeignToRubyNode.create()));
                    this.readMemberDispatch_ = this.insert((DispatchNode.create()));
                    // The profile may already exist from invokeMember, which shares it.
                    if (this.errorProfile_ == null) {
                        this.errorProfile_ = BranchProfile.create();
                    }
                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 readMemberNode(RubySymbol, String, InternalRespondToNode, ForeignToRubyNode, DispatchNode, BranchProfile) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.readMember(member, definedNodeValue, this.readMemberNameToRubyNode_, this.readMemberDispatch_, this.errorProfile_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * Same shape as isMemberReadable but tracked by bit 0b1000, so each message
             * specializes independently even though both use definedNode_.
             */
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    InternalRespondToNode definedNodeValue;
                    int state_0 = this.state_0_;
                    if ((state_0 & 0b1000) != 0 /* is-state_0 isMemberInvocableNode(RubySymbol, String, InternalRespondToNode) */) {
                        definedNodeValue = this.definedNode_;
                        return reference_.isMemberInvocable(member, definedNodeValue);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(reference_, member);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(ImmutableRubyObject reference_, String member) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    InternalRespondToNode definedNodeValue;
                    if (this.definedNode_ == null) {
                        this.definedNode_ = super.insert(InternalRespondToNode.create());
                    }
                    definedNodeValue = this.definedNode_;
                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 isMemberInvocableNode(RubySymbol, String, InternalRespondToNode) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.isMemberInvocable(member, definedNodeValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    int state_0 = this.state_0_;
                    // Bit 0b10000 guarantees the dispatch node, the argument converter and the
                    // error profile are set. This message does not use definedNode_.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 invokeMemberNode(RubySymbol, String, Object[], DispatchNode, ForeignToRubyArgumentsNode, BranchProfile) */) {
                        return reference_.invokeMember(member, arguments, this.invokeMemberDispatch_, this.invokeMemberForeignToRubyArgumentsNode_, this.errorProfile_);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(reference_, member, arguments);
                }
            }

            /**
             * Slow path for invokeMember; it creates only its own nodes and lazily the shared
             * profile.
             */
            private Object invokeMemberNode_AndSpecialize(ImmutableRubyObject reference_, String member, Object[] arguments) throws UnknownIdentifierException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    // This dispatch node is created with DispatchNode.PRIVATE_RETURN_MISSING,
                    // whereas the getMembers and readMember dispatch nodes use the default
                    // create().
                    this.invokeMemberDispatch_ = this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.invokeMemberForeignToRubyArgumentsNode_ = this.insert((ForeignToRubyArgumentsNode.create()));
                    if (this.errorProfile_ == null) {
                        this.errorProfile_ = BranchProfile.create();
                    }
                    this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 invokeMemberNode(RubySymbol, String, Object[], DispatchNode, ForeignToRubyArgumentsNode, BranchProfile) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.invokeMember(member, arguments, this.invokeMemberDispatch_, this.invokeMemberForeignToRubyArgumentsNode_, this.errorProfile_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * Passes two respond-to nodes: the shared definedNode_ and a PUBLIC variant owned by
             * this message alone.
             */
            public boolean isMemberInternal(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    InternalRespondToNode definedNodeValue;
                    int state_0 = this.state_0_;
                    if ((state_0 & 0b100000) != 0 /* is-state_0 isMemberInternalNode(RubySymbol, String, InternalRespondToNode, InternalRespondToNode) */) {
                        definedNodeValue = this.definedNode_;
                        return reference_.isMemberInternal(member, definedNodeValue, this.isMemberInternalDefinedPublicNode_);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(reference_, member);
                }
            }

            private boolean isMemberInternalNode_AndSpecialize(ImmutableRubyObject reference_, String member) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    InternalRespondToNode definedNodeValue;
                    if (this.definedNode_ == null) {
                        this.definedNode_ = super.insert(InternalRespondToNode.create());
                    }
                    definedNodeValue = this.definedNode_;
                    // The PUBLIC variant is created unconditionally because only this slow path
                    // uses it, and it runs at most once per node before bit 0b100000 is set.
                    this.isMemberInternalDefinedPublicNode_ = this.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                    this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 isMemberInternalNode(RubySymbol, String, InternalRespondToNode, InternalRespondToNode) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.isMemberInternal(member, definedNodeValue, this.isMemberInternalDefinedPublicNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * ExplodeLoop unrolls the cache walk at compile time. The walk is bounded because the
             * list is compilation-final and capped at getLimit() entries.
             */
            @ExplodeLoop
            public String asString(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                {
                    AsStringAsStringData s0_;
                    int state_0 = this.state_0_;
                    // The mask 0b11000000 tests both asString bits at once; if neither is set, the
                    // node has not specialized asString yet.
                    if ((state_0 & 0b11000000) != 0 /* is-state_0 asString(RubySymbol, RubySymbol, String) || uncachedAsString(RubySymbol) */) {
                        if ((state_0 & 0b1000000) != 0 /* is-state_0 asString(RubySymbol, RubySymbol, String) */) {
                            s0_ = this.asStringCache;
                            while (s0_ != null) {
                                // Matches by reference identity, so two distinct symbol objects
                                // never share an entry even if their strings are equal.
                                if ((reference_ == s0_.cachedSymbol)) {
                                    return RubySymbol.AsString.asString(reference_, s0_.cachedSymbol, s0_.cachedString);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        // Reached when no cached entry matched, or once the cached path has been
                        // dropped and only 0b10000000 remains.
                        if ((state_0 & 0b10000000) != 0 /* is-state_0 uncachedAsString(RubySymbol) */) {
                            return RubySymbol.AsString.uncachedAsString(reference_);
                        }
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asStringAndSpecialize(reference_);
                }
            }

            /**
             * Either adds the symbol to the identity cache or, when the cache is full or disabled,
             * switches to the uncached path for good. Example with getLimit() returning 3 and
             * entries for A, B, C: a fourth symbol D walks 3 entries and leaves s0_ null with the
             * count at 3. Since 3 < 3 is false, no entry is added, the exclude bit is set, the
             * cache is cleared and D is served by uncachedAsString.
             */
            private String asStringAndSpecialize(RubySymbol reference_) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                int exclude_ = this.exclude_;
                try {
                    if ((exclude_ & 0b1) == 0 /* is-not-exclude asString(RubySymbol, RubySymbol, String) */) {
                        // Counts the entries walked, which is the list length whenever no match is
                        // found.
                        int asString_limit0_ = 0;
                        AsStringAsStringData s0_ = this.asStringCache;
                        if ((state_0 & 0b1000000) != 0 /* is-state_0 asString(RubySymbol, RubySymbol, String) */) {
                            // Only walks when bit 0b1000000 is set; otherwise the list is empty
                            // and s0_ is already null.
                            while (s0_ != null && !(reference_ == s0_.cachedSymbol)) {
                                s0_ = s0_.next_;
                                asString_limit0_++;
                            }
                        }
                        if (s0_ == null && (asString_limit0_ < (RubySymbol.AsString.getLimit()))) {
                            // The new entry's next_ is the old head, so it is prepended and the
                            // list grows by one.
                            s0_ = new AsStringAsStringData(asStringCache);
                            s0_.cachedSymbol = (reference_);
                            // The string is computed once here; later fast-path hits reuse
                            // cachedString instead of calling getString.
                            s0_.cachedString = (reference_.getString());
                            this.asStringCache = s0_;
                            // The bit is set after the head is stored, so a fast path that sees it
                            // always finds a non-empty list.
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 asString(RubySymbol, RubySymbol, String) */;
                        }
                        // Non-null either because the walk found a match or because an entry was
                        // just added.
                        if (s0_ != null) {
                            lock_.unlock();
                            hasLock_ = false;
                            return RubySymbol.AsString.asString(reference_, s0_.cachedSymbol, s0_.cachedString);
                        }
                    }
                    // Exclusion is permanent: later slow-path calls skip the cached branch and
                    // always go to uncachedAsString.
                    exclude_ = exclude_ | 0b1 /* add-exclude asString(RubySymbol, RubySymbol, String) */;
                    this.exclude_ = exclude_;
                    this.asStringCache = null;
                    // 0xffffffbf is the complement of 0b1000000, so only the cached-asString bit
                    // is cleared. This keeps the fast path from walking the now-null list.
                    state_0 = state_0 & 0xffffffbf /* remove-state_0 asString(RubySymbol, RubySymbol, String) */;
                    this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 uncachedAsString(RubySymbol) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return RubySymbol.AsString.uncachedAsString(reference_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * Delegates without state; allowSideEffects is passed through unchanged.
             */
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).toDisplayString(allowSideEffects);
            }

            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).hasMetaObject();
            }

            /**
             * Fast path when bit 0b100000000 is set: only the context is needed, fetched from the
             * shared reference on each call.
             */
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubySymbol reference_ = (RubySymbol) receiver_;
                RubyContext rubyLanguageContextValue;
                {
                    int state_0 = this.state_0_;
                    if ((state_0 & 0b100000000) != 0 /* is-state_0 getMetaObjectNode(RubySymbol, RubyContext) */) {
                        rubyLanguageContextValue = (RubyContext) ((this.rubyLanguageContextReference_).get());
                        return reference_.getMetaObject(rubyLanguageContextValue);
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(reference_);
                }
            }

            /**
             * Slow path for getMetaObject. It reuses the context reference if getMembers already
             * looked it up and creates no nodes, so it only fills the reference and sets its bit.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubySymbol reference_) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state_0 = this.state_0_;
                try {
                    RubyContext rubyLanguageContextValue = null;
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__ == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        rubyLanguageContextValue = (RubyContext) ((rubyLanguageContextReference__).get());
                    }
                    this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 getMetaObjectNode(RubySymbol, RubyContext) */;
                    lock_.unlock();
                    hasLock_ = false;
                    return reference_.getMetaObject(rubyLanguageContextValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubySymbol) receiver).isString();
            }

            /**
             * One cache entry. All fields are written once, before the entry becomes the list
             * head, and never changed afterwards, which is what lets them be compilation-final.
             */
            @GeneratedBy(RubySymbol.class)
            private static final class AsStringAsStringData {

                @CompilationFinal AsStringAsStringData next_;
                @CompilationFinal RubySymbol cachedSymbol;
                @CompilationFinal String cachedString;

                AsStringAsStringData(AsStringAsStringData next_) {
                    this.next_ = next_;
                }

            }
        }

        /**
         * Non-adoptable, megamorphic implementation used outside specialized call sites. Each
         * message runs behind a Truffle boundary and takes uncached helper nodes on each call
         * instead of holding any.
         */
        @GeneratedBy(RubySymbol.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Looked up once per instance at construction and read on each getMembers and
             * getMetaObject call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

            Uncached() {
            }

            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof RubySymbol) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return (receiver instanceof RubySymbol);
            }

            /**
             * Returning false keeps this instance out of any node tree, so one object can serve
             * any number of callers.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to ImmutableRubyObject rather than RubySymbol. This works because the
                // method is declared there, and accepts has already restricted receivers to
                // RubySymbol.
                return ((ImmutableRubyObject) receiver).hasLanguage();
            }

            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).getLanguage();
            }

            @TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).hasMembers();
            }

            @TruffleBoundary
            public Object getMembers(Object receiver_, boolean includeInternal) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                RubyContext rubyLanguageContextValue;
                DispatchNode getMembersDispatchNodeValue;
                {
                    rubyLanguageContextValue = (RubyContext) ((rubyLanguageContextReference).get());
                    // The uncached dispatch node replaces the adopted child the Cached variant
                    // stores in getMembersDispatchNode_.
                    getMembersDispatchNodeValue = DispatchNode.getUncached();
                }
                return reference_.getMembers(includeInternal, rubyLanguageContextValue, getMembersDispatchNodeValue);
            }

            @TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                InternalRespondToNode definedNodeValue;
                {
                    definedNodeValue = InternalRespondToNode.getUncached();
                }
                return reference_.isMemberReadable(member, definedNodeValue);
            }

            @TruffleBoundary
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                InternalRespondToNode definedNodeValue;
                definedNodeValue = InternalRespondToNode.getUncached();
                // Mirrors Cached.readMember argument for argument, with each helper supplied as
                // its uncached singleton.
                return reference_.readMember(member, definedNodeValue, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                InternalRespondToNode definedNodeValue;
                definedNodeValue = InternalRespondToNode.getUncached();
                return reference_.isMemberInvocable(member, definedNodeValue);
            }

            @TruffleBoundary
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                // Uses the same PRIVATE_RETURN_MISSING configuration as the cached invokeMember,
                // so both variants dispatch alike.
                return reference_.invokeMember(member, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            public boolean isMemberInternal(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject reference_ = (ImmutableRubyObject) receiver_;
                InternalRespondToNode definedNodeValue;
                InternalRespondToNode isMemberInternalDefinedPublicNodeValue;
                {
                    definedNodeValue = InternalRespondToNode.getUncached();
                    // Mirrors the cached pair of respond-to nodes: the default variant and the
                    // PUBLIC variant.
                    isMemberInternalDefinedPublicNodeValue = InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC);
                }
                return reference_.isMemberInternal(member, definedNodeValue, isMemberInternalDefinedPublicNodeValue);
            }

            /**
             * Has no identity cache, so each call goes through uncachedAsString.
             */
            @TruffleBoundary
            public String asString(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubySymbol reference_ = (RubySymbol) receiver_;
                return RubySymbol.AsString.uncachedAsString(reference_);
            }

            @TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubySymbol) receiver).toDisplayString(allowSideEffects);
            }

            @TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubySymbol) receiver).hasMetaObject();
            }

            @TruffleBoundary
            public Object getMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubySymbol reference_ = (RubySymbol) receiver_;
                RubyContext rubyLanguageContextValue;
                {
                    rubyLanguageContextValue = (RubyContext) ((rubyLanguageContextReference).get());
                }
                return reference_.getMetaObject(rubyLanguageContextValue);
            }

            @TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubySymbol) receiver).isString();
            }
        }
    }

    /**
     * RubyLibrary export for RubySymbol. All its messages delegate directly to the symbol, so
     * neither variant keeps any state.
     */
    @GeneratedBy(RubySymbol.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubySymbol.class, false);
        }

        /**
         * One shared uncached instance serves all receivers because it holds no per-receiver data.
         */
        private static final RubyLibrary UNCACHED = new Uncached();

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            assert receiver instanceof RubySymbol;
            return UNCACHED;
        }

        /**
         * A single shared cached instance is possible because Cached holds no fields and is not
         * adoptable, so it is never inserted into any tree.
         */
        private static final Cached CACHE = new Cached();

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubySymbol;
            return CACHE;
        }

        /**
         * Stateless forwarding implementation. It does not override getCost, and isAdoptable
         * returns false so the shared CACHE instance stays out of node trees.
         */
        @GeneratedBy(RubySymbol.class)
        private static final class Cached extends RubyLibrary {

            Cached() {
            }

            public boolean accepts(Object receiver) {
                assert !(receiver instanceof RubySymbol) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return (receiver instanceof RubySymbol);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * freeze, taint and untaint are void and forward directly; any effect lies in the
             * symbol's own methods.
             */
            public void freeze(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((RubySymbol) receiver).freeze();
            }

            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubySymbol) receiver).isFrozen();
            }

            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubySymbol) receiver).isTainted();
            }

            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((RubySymbol) receiver).taint();
            }

            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((RubySymbol) receiver).untaint();
            }
        }

        /**
         * Same delegations as Cached, but each runs behind a Truffle boundary and reports
         * megamorphic cost.
         */
        @GeneratedBy(RubySymbol.class)
        private static final class Uncached extends RubyLibrary {

            Uncached() {
            }

            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof RubySymbol) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return (receiver instanceof RubySymbol);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            public void freeze(Object receiver) {
                // The cast to ImmutableRubyObject relies on the method being declared there;
                // accepts has already limited receivers to RubySymbol.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).freeze();
            }

            @TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isFrozen();
            }

            @TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isTainted();
            }

            @TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).taint();
            }

            @TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).untaint();
            }
        }
    }
}
