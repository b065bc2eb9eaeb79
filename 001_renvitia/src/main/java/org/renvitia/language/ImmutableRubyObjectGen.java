/*
 * Makes ImmutableRubyObject receivers answer two Truffle libraries: RubyLibrary for freeze and
 * taint state, and InteropLibrary for language, display string and member queries, reads and
 * invocations. Each export has a Cached form and an Uncached form. A Cached instance is bound to
 * one exact receiver class and lives in an AST. An Uncached instance is used outside any tree, and
 * its methods sit behind TruffleBoundary. Both forms check the receiver and forward to the
 * matching ImmutableRubyObject method, along with any helper nodes that method takes. The cached
 * interop form builds those helpers lazily, under the node lock, on the first call of each
 * message, and records each message in its own bit of stateBits, which later calls test.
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
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.interop.ForeignToRubyArgumentsNodeGen;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyNodeGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(ImmutableRubyObject.class)
final class ImmutableRubyObjectGen {

    /**
     * Resolved once and used only inside the accepts assertions, where the uncached dispatch
     * library checks that a receiver of the exported class does not also name a dynamic dispatch
     * target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class is loaded, so both exports are registered before any RubyLibrary or
        // InteropLibrary instance is requested for an ImmutableRubyObject.
        LibraryExport.register(ImmutableRubyObject.class, new RubyLibraryExports(), new InteropLibraryExports());
    }

    /**
     * Private and empty; the class only holds the static registration and the nested export types.
     */
    private ImmutableRubyObjectGen() {
    }

    /**
     * RubyLibrary export; it hands out either the per-class Cached library or the Uncached one,
     * and both forward straight to ImmutableRubyObject.
     */
    @GeneratedBy(ImmutableRubyObject.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Binds RubyLibrary to ImmutableRubyObject as the receiver type; the false flag marks
            // this as a regular export, not a default one.
            super(RubyLibrary.class, ImmutableRubyObject.class, false);
        }

        /**
         * Builds the instance used where no AST holds the library; the result serves receivers of
         * the same exact class as the one given here.
         */
        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Only ImmutableRubyObject receivers may reach this export; the assertion guards the
            // cast done in the Uncached constructor.
            assert receiver instanceof ImmutableRubyObject;
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        /**
         * Builds the instance for one call site; like the uncached one, it is keyed to the
         * receiver's exact class.
         */
        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof ImmutableRubyObject;
            return new Cached(receiver);
        }

        @GeneratedBy(ImmutableRubyObject.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Exact runtime class of the first receiver; this instance serves only receivers of
             * that very class, not its subclasses.
             */
            private final Class<? extends ImmutableRubyObject> receiverClass;

            Cached(Object originalReceiver) {
                // The cast relies on the receiver check already made in createCached.
                ImmutableRubyObject receiver = (ImmutableRubyObject) originalReceiver;
                this.receiverClass = (Class<? extends ImmutableRubyObject>) receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // Checked only with assertions enabled, and only for a receiver whose class
                // matches, because such a receiver that also named a dynamic dispatch target
                // should not be served by this fixed-class export.
                assert (receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact class identity, not instanceof: if receiverClass is a subclass of
                // ImmutableRubyObject, an instance of any other class returns false, and the
                // caller must obtain another library instance.
                return receiver.getClass() == receiverClass;
            }

            @Override
            public void freeze(Object receiver) {
                // Callers must call accepts first; castExact then lets the compiler treat the
                // receiver as exactly receiverClass and bind the call without a further type
                // check.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).freeze();
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).isFrozen();
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).isTainted();
            }

            @Override
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).taint();
            }

            @Override
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).untaint();
            }

        }
        @GeneratedBy(ImmutableRubyObject.class)
        private static final class Uncached extends RubyLibrary {

            /**
             * Same exact-class key as in Cached, so one uncached instance also serves only one
             * receiver class.
             */
            private final Class<? extends ImmutableRubyObject> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = (Class<? extends ImmutableRubyObject>) ((ImmutableRubyObject) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                // Shared rather than inserted into a tree, so it must never be adopted as a child
                // node.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reports MEGAMORPHIC because it serves any call site without per-site state or
                // profiling.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                // TruffleBoundary on each method keeps partial evaluation from inlining this path;
                // a plain cast is enough because this code is not compiled into the caller.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).freeze();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isFrozen();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).isTainted();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).taint();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((ImmutableRubyObject) receiver).untaint();
            }

        }
    }
    /**
     * InteropLibrary export, through which other languages see an ImmutableRubyObject: its
     * language, its display string, and its members, which it can list, test, read and invoke.
     */
    @GeneratedBy(ImmutableRubyObject.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ImmutableRubyObject.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof ImmutableRubyObject;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ImmutableRubyObject;
            return new Cached(receiver);
        }

        @GeneratedBy(ImmutableRubyObject.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact receiver class this instance accepts, taken once from the first receiver.
             */
            private final Class<? extends ImmutableRubyObject> receiverClass;
            /**
             * One bit per prepared message: 0b1 getMembers, 0b10 isMemberReadable, 0b100
             * readMember, 0b1000 isMemberInvocable, 0b10000 invokeMember, 0b100000
             * isMemberInternal. Bits are only ever added, under the lock, and compiled code treats
             * the value as a constant until it is invalidated.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            /**
             * Shared by isMemberReadable, readMember, isMemberInvocable and isMemberInternal;
             * whichever of them is prepared first creates it, and the others reuse it.
             */
            @Node.Child private InternalRespondToNode definedNode;
            /**
             * Shared by readMember and invokeMember; whichever of them is prepared first creates
             * it.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Looked up on the first getMembers preparation and kept, so later calls only call get
             * on it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;
            /**
             * Each of the following child nodes belongs to a single message and is created during
             * that message's preparation.
             */
            @Node.Child private DispatchNode getMembersDispatchNode;
            @Node.Child private ForeignToRubyNode readMemberNameToRubyNode;
            @Node.Child private DispatchNode readMemberDispatchNode;
            @Node.Child private DispatchNode invokeMemberDispatchMember;
            @Node.Child private ForeignToRubyArgumentsNode invokeMemberForeignToRubyArgumentsNode;
            /**
             * Second respond-to node for isMemberInternal, built with the PUBLIC option to sit
             * beside the shared definedNode.
             */
            @Node.Child private InternalRespondToNode isMemberInternalDefinedPublicNode;

            Cached(Object originalReceiver) {
                ImmutableRubyObject receiver = (ImmutableRubyObject) originalReceiver;
                this.receiverClass = (Class<? extends ImmutableRubyObject>) receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // assertAdopted checks that this cached instance has been inserted into a tree;
                // the child nodes it inserts later depend on that.
                assert assertAdopted();
                // Messages that need no helper node skip the state bits and forward at once
                // through the exact cast.
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).toDisplayString(allowSideEffects);
            }

            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyObject) CompilerDirectives.castExact(receiver, receiverClass)).hasMembers();
            }

            @Override
            public Object getMembers(Object receiverArg, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    // Fast path: with bit 0b1 set, the context reference and dispatch node are
                    // already in place, so the call takes no lock and allocates nothing here.
                    int state = stateBits;
                    if ((state & 0b1) != 0 /* is-active getMembersNode(ImmutableRubyObject, boolean, ContextReference, DispatchNode) */) {
                        TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                        RubyContext context = contextReference.get();
                        return rubyReceiver.getMembers(includeInternal, context, this.getMembersDispatchNode);
                    }
                }
                // First call only: drop out of compiled code and invalidate it, because the state
                // bits and child nodes are about to change and compiled code assumed they were
                // constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMembersNode_AndSpecialize(rubyReceiver, includeInternal);
            }

            /**
             * Prepares getMembers once: holds the node lock while the context reference and
             * dispatch node are installed and bit 0b1 is set, then releases it before calling the
             * receiver.
             */
            private Object getMembersNode_AndSpecialize(ImmutableRubyObject rubyReceiver, boolean includeInternal) {
                Lock lock = getLock();
                // hasLock tells the finally block whether it still owes an unlock. It is cleared
                // right after the early unlock, so the lock is never released twice, and if
                // creating a node throws first, finally still releases it.
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    RubyContext context = null;
                    TruffleLanguage.ContextReference<RubyContext> contextReference;
                    contextReference = this.rubyLanguageContextReference;
                    // Only the first preparation that needs the context does the lookup; later
                    // ones reuse the stored reference.
                    if (contextReference == null) {
                        this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                    }
                    context = contextReference.get();
                    // insert adopts the new node as a child of this library, so it joins the tree
                    // and is compiled along with it.
                    this.getMembersDispatchNode = super.insert((DispatchNode.create()));
                    // The bit is set only after every node the fast path reads is in place, so a
                    // caller that sees the bit also finds the nodes; for example, stateBits 0b10
                    // becomes 0b11.
                    this.stateBits = state = state | 0b1 /* add-active getMembersNode(ImmutableRubyObject, boolean, ContextReference, DispatchNode) */;
                    // Unlocking before the call means other threads preparing messages on this
                    // library are not blocked while the receiver's method runs.
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.getMembers(includeInternal, context, this.getMembersDispatchNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Cost depends only on the getMembers bit. For example, stateBits 0 or 0b100 gives
                // UNINITIALIZED, while 0b1 or 0b101 gives MONOMORPHIC, whatever the other bits
                // hold.
                int state = stateBits;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            @Override
            public boolean isMemberReadable(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    int state = stateBits;
                    // Bit 0b10 set means definedNode exists, whether this message created it or a
                    // message that shares it did.
                    if ((state & 0b10) != 0 /* is-active isMemberReadableNode(ImmutableRubyObject, String, InternalRespondToNode) */) {
                        return rubyReceiver.isMemberReadable(name, this.definedNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(rubyReceiver, name);
            }

            /**
             * Prepares isMemberReadable: reuses definedNode if a sibling message made it, sets bit
             * 0b10, and answers the first query with the new state.
             */
            private boolean isMemberReadableNode_AndSpecialize(ImmutableRubyObject rubyReceiver, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    // The null check keeps one shared respond-to node, so the specialization it
                    // has gathered for the other messages is not thrown away.
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    this.stateBits = state = state | 0b10 /* add-active isMemberReadableNode(ImmutableRubyObject, String, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.isMemberReadable(name, this.definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiverArg, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    int state = stateBits;
                    // The fast path reads all five helpers, and bit 0b100 is set only after
                    // readMember's preparation has supplied each of them.
                    if ((state & 0b100) != 0 /* is-active readMemberNode(ImmutableRubyObject, String, InternalRespondToNode, ForeignToRubyNode, DispatchNode, BranchProfile) */) {
                        return rubyReceiver.readMember(name, this.definedNode, this.readMemberNameToRubyNode, this.readMemberDispatchNode, this.errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(rubyReceiver, name);
            }

            /**
             * Prepares readMember: shares definedNode and errorProfile with other messages but
             * creates its own name-conversion node and dispatch node.
             */
            private Object readMemberNode_AndSpecialize(ImmutableRubyObject rubyReceiver, String name) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    // These two belong to readMember alone, so they are created without a null
                    // check.
                    this.readMemberNameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    this.readMemberDispatchNode = super.insert((DispatchNode.create()));
                    // A BranchProfile is a plain object, not a node, so it is assigned without
                    // insert.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.stateBits = state = state | 0b100 /* add-active readMemberNode(ImmutableRubyObject, String, InternalRespondToNode, ForeignToRubyNode, DispatchNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.readMember(name, this.definedNode, this.readMemberNameToRubyNode, this.readMemberDispatchNode, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    int state = stateBits;
                    if ((state & 0b1000) != 0 /* is-active isMemberInvocableNode(ImmutableRubyObject, String, InternalRespondToNode) */) {
                        return rubyReceiver.isMemberInvocable(name, this.definedNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(rubyReceiver, name);
            }

            /**
             * Same steps as the isMemberReadable preparation but with bit 0b1000; the two messages
             * then differ only in which ImmutableRubyObject method they reach.
             */
            private boolean isMemberInvocableNode_AndSpecialize(ImmutableRubyObject rubyReceiver, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    this.stateBits = state = state | 0b1000 /* add-active isMemberInvocableNode(ImmutableRubyObject, String, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.isMemberInvocable(name, this.definedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiverArg, String name, Object... args) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    int state = stateBits;
                    // invokeMember uses no respond-to node; its fast path needs only its own
                    // dispatch node, the arguments node and the shared error profile.
                    if ((state & 0b10000) != 0 /* is-active invokeMemberNode(ImmutableRubyObject, String, Object[], DispatchNode, ForeignToRubyArgumentsNode, BranchProfile) */) {
                        // The argument array is forwarded unchanged to
                        // ImmutableRubyObject.invokeMember, together with the
                        // ForeignToRubyArgumentsNode.
                        return rubyReceiver.invokeMember(name, args, this.invokeMemberDispatchMember, this.invokeMemberForeignToRubyArgumentsNode, this.errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(rubyReceiver, name, args);
            }

            private Object invokeMemberNode_AndSpecialize(ImmutableRubyObject rubyReceiver, String name, Object[] args) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    // The dispatch node is created with the PRIVATE_RETURN_MISSING option.
                    this.invokeMemberDispatchMember = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.invokeMemberForeignToRubyArgumentsNode = super.insert((ForeignToRubyArgumentsNode.create()));
                    // Reused if readMember was prepared first; both messages then update the same
                    // profile.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.stateBits = state = state | 0b10000 /* add-active invokeMemberNode(ImmutableRubyObject, String, Object[], DispatchNode, ForeignToRubyArgumentsNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.invokeMember(name, args, this.invokeMemberDispatchMember, this.invokeMemberForeignToRubyArgumentsNode, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) CompilerDirectives.castExact(receiverArg, receiverClass);
                {
                    int state = stateBits;
                    // Two respond-to nodes are passed: the shared default one and the PUBLIC one
                    // that only this message creates.
                    if ((state & 0b100000) != 0 /* is-active isMemberInternalNode(ImmutableRubyObject, String, InternalRespondToNode, InternalRespondToNode) */) {
                        return rubyReceiver.isMemberInternal(name, this.definedNode, this.isMemberInternalDefinedPublicNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInternalNode_AndSpecialize(rubyReceiver, name);
            }

            private boolean isMemberInternalNode_AndSpecialize(ImmutableRubyObject rubyReceiver, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    // Created without a null check because no other message uses this node.
                    this.isMemberInternalDefinedPublicNode = super.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                    // For example, after readMember and then isMemberInternal are prepared,
                    // stateBits is 0b100 | 0b100000 = 0b100100.
                    this.stateBits = state = state | 0b100000 /* add-active isMemberInternalNode(ImmutableRubyObject, String, InternalRespondToNode, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver.isMemberInternal(name, this.definedNode, this.isMemberInternalDefinedPublicNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        /**
         * Uncached InteropLibrary export: it has no state bits, no child nodes and no lock, and
         * each message fetches uncached helper instances at the call.
         */
        @GeneratedBy(ImmutableRubyObject.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends ImmutableRubyObject> receiverClass;
            /**
             * Looked up once in the constructor, whereas Cached waits for its first getMembers
             * preparation.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;

            Uncached(Object receiver) {
                this.rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);
                this.receiverClass = (Class<? extends ImmutableRubyObject>) ((ImmutableRubyObject) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                // Like the uncached RubyLibrary, this instance is shared and never adopted into a
                // tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).toDisplayString(allowSideEffects);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyObject) receiver).hasMembers();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiverArg, boolean includeInternal) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                // The context is read on each call through the stored reference, and the uncached
                // DispatchNode takes the place of the cached child node.
                return rubyReceiver.getMembers(includeInternal, rubyLanguageContextReference.get(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                // The uncached default respond-to node takes the place that definedNode fills in
                // Cached.
                return rubyReceiver.isMemberReadable(name, InternalRespondToNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiverArg, String name) throws UnknownIdentifierException {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                // Each argument matches a field that Cached readMember passes, with the uncached
                // profile in place of errorProfile.
                return rubyReceiver.readMember(name, InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                return rubyReceiver.isMemberInvocable(name, InternalRespondToNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiverArg, String name, Object... args) throws UnknownIdentifierException {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                // Uses the same PRIVATE_RETURN_MISSING option as the cached dispatch node, so both
                // forms dispatch the call the same way.
                return rubyReceiver.invokeMember(name, args, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object receiverArg, String name) {
                assert accepts(receiverArg) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyObject rubyReceiver = (ImmutableRubyObject) receiverArg;
                // The second node is the uncached PUBLIC variant, matching
                // isMemberInternalDefinedPublicNode in Cached.
                return rubyReceiver.isMemberInternal(name, InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

        }
    }
}
