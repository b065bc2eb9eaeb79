/*
 * Implements the Truffle InteropLibrary messages for RubyScope receivers by forwarding each
 * message to static helpers nested in RubyScope or to RubyScope's own instance methods. The static
 * initializer registers an export whose createCached and createUncached return one of two library
 * forms. The cached form keeps a bit set of which helper variants have run, along with the binding
 * child nodes those variants need. It takes a lock to add a variant the first time a call falls
 * outside the active ones, and after that dispatches straight from the bits. The uncached form
 * picks the variant afresh on every call and passes uncached binding nodes to the helpers. In both
 * forms, the member name "self" is routed apart from every other name for reads and for the
 * readable and modifiable checks.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.source.SourceSection;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.binding.BindingNodes;
import org.renvitia.core.binding.BindingNodesFactory;

@GeneratedBy(RubyScope.class)
final class RubyScopeGen {

    /**
     * Resolved once and used only inside the accepts assertions, to check that an accepted
     * receiver does not also declare dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class is initialized; without this registration the library machinery has
        // no export to hand out for RubyScope receivers.
        LibraryExport.register(RubyScope.class, new InteropLibraryExports());
    }

    private RubyScopeGen() {
        // no instances
    }

    /**
     * Factory for the two library forms; each captures the exact class of the receiver it was
     * created for, so one instance serves receivers of that class only.
     */
    @GeneratedBy(RubyScope.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubyScope.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyScope;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // A fresh cached library starts with no active variants and no child nodes, so the
            // first call of each specializing message takes the slow path.
            assert receiver instanceof RubyScope;
            return new Cached(receiver);
        }

        @GeneratedBy(RubyScope.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact runtime class of the first receiver; accepts compares with ==, so an instance
             * of a subclass is rejected and gets a library of its own.
             */
            private final Class<? extends RubyScope> receiverClass;
            /**
             * Bit set of active variants: 0b1 and 0b10 are readMember on "self" and on other
             * names, 0b100 and 0b1000 are isMemberReadable, 0b10000 and 0b100000 are
             * isMemberModifiable, 0b1000000 is writeMember and 0b10000000 is getScopeParent. Bits
             * are only ever added, under the lock, and the field is volatile, so a reader that
             * sees a bit also sees the child node stored before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Filled by the first getScopeParent slow path and never cleared afterwards; the fast
             * path reads it without a null check because its bit is set only after it is stored.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;
            /**
             * Each child stays null until the first call that activates its variant creates it and
             * adopts it through insert.
             */
            @Node.Child private BindingNodes.LocalVariableGetNode readLocalVariableGetNode;
            @Node.Child private BindingNodes.LocalVariableDefinedNode isMemberReadableDefinedNode;
            @Node.Child private BindingNodes.LocalVariableDefinedNode isMemberModifiableDefinedNode;
            @Node.Child private BindingNodes.LocalVariableSetNode writeLocalVariableSetNode;

            Cached(Object originalReceiver) {
                final RubyScope receiver = (RubyScope) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Acceptance is a plain class identity test; the assertion runs only with
                // assertions enabled and costs nothing otherwise.
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass;
            }

            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Checks, under assertions only, that this library sits in a node tree, since it
                // inserts child nodes into itself.
                assert assertAdopted();
                // castExact lets the compiler treat the receiver as exactly receiverClass, which
                // accepts has already guaranteed.
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                int state = specializationState;
                // Fast path: a helper runs only if its bit is set and the name meets its guard.
                // Example: with state 0b01 and member "x", the outer test passes but neither inner
                // test does, so control falls through to the slow path, which adds 0b10.
                if ((state & 0b11) != 0 /* is-active ReadMember.readSelf || ReadMember.read */) {
                    if ((state & 0b1) != 0 /* is-active ReadMember.readSelf */ && ("self".equals(member))) {
                        return RubyScope.ReadMember.readSelf(receiver, member);
                    }
                    if ((state & 0b10) != 0 /* is-active ReadMember.read */ && (!"self".equals(member))) {
                        return RubyScope.ReadMember.read(receiver, member, readLocalVariableGetNode);
                    }
                }
                // Invalidates compiled code built on the old state, so the bit added below is
                // taken into account when the method is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberAndSpecialize(receiver, member);
            }

            private Object readMemberAndSpecialize(RubyScope receiver, String member) throws UnknownIdentifierException {
                // One lock guards every state change in this library, so slow paths for different
                // messages never update specializationState at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    if ("self".equals(member)) {
                        // The bit is set while the lock is held, and the lock is released before
                        // the helper runs. The helper call is therefore not serialized, and any
                        // exception it throws passes through with hasLock already false.
                        specializationState = state = state | 0b1 /* add-active ReadMember.readSelf */;
                        lock.unlock();
                        hasLock = false;
                        return RubyScope.ReadMember.readSelf(receiver, member);
                    }
                    if ("self".equals(member)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
                    }
                    // The node is inserted before its bit is published; otherwise a concurrent
                    // fast path could see 0b10 and pass a null readLocalVariableGetNode to the
                    // helper.
                    this.readLocalVariableGetNode = super.insert((BindingNodes.LocalVariableGetNode.create()));
                    specializationState = state = state | 0b10 /* add-active ReadMember.read */;
                    lock.unlock();
                    hasLock = false;
                    return RubyScope.ReadMember.read(receiver, member, readLocalVariableGetNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Cost is judged from the two readMember bits alone, and x & (x - 1) is zero only
                // when at most one bit is set. For 0b10, 0b10 & 0b01 is 0, so the result is
                // MONOMORPHIC; for 0b11, 0b11 & 0b10 is 0b10, so it is POLYMORPHIC. Bits for the
                // other messages do not change the result.
                int state = specializationState;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b11) & ((state & 0b11) - 1)) == 0 /* is-single-active ReadMember.readSelf || ReadMember.read */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                int state = specializationState;
                // Same routing as readMember, on bit 0b100 for "self" and 0b1000 for every other
                // name.
                if ((state & 0b1100) != 0 /* is-active IsMemberReadable.readSelf || IsMemberReadable.isMemberReadable */) {
                    if ((state & 0b100) != 0 /* is-active IsMemberReadable.readSelf */ && ("self".equals(member))) {
                        return RubyScope.IsMemberReadable.readSelf(receiver, member);
                    }
                    if ((state & 0b1000) != 0 /* is-active IsMemberReadable.isMemberReadable */ && (!"self".equals(member))) {
                        return RubyScope.IsMemberReadable.isMemberReadable(receiver, member, isMemberReadableDefinedNode);
                    }
                }
                // Reached on the first call, or when the name needs the variant whose bit is still
                // clear.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableAndSpecialize(receiver, member);
            }

            private boolean isMemberReadableAndSpecialize(RubyScope receiver, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    if ("self".equals(member)) {
                        specializationState = state = state | 0b100 /* add-active IsMemberReadable.readSelf */;
                        lock.unlock();
                        hasLock = false;
                        return RubyScope.IsMemberReadable.readSelf(receiver, member);
                    }
                    if ("self".equals(member)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
                    }
                    // A non-self name reaching this path stores a new LocalVariableDefinedNode and
                    // sets 0b1000; from then on the fast path reuses the stored node.
                    this.isMemberReadableDefinedNode = super.insert((BindingNodes.LocalVariableDefinedNode.create()));
                    specializationState = state = state | 0b1000 /* add-active IsMemberReadable.isMemberReadable */;
                    lock.unlock();
                    hasLock = false;
                    return RubyScope.IsMemberReadable.isMemberReadable(receiver, member, isMemberReadableDefinedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                int state = specializationState;
                // Bits 0b10000 and 0b100000. The non-self helper gets its own
                // LocalVariableDefinedNode, separate from the one isMemberReadable holds.
                if ((state & 0b110000) != 0 /* is-active IsMemberModifiable.readSelf || IsMemberModifiable.isMemberReadable */) {
                    if ((state & 0b10000) != 0 /* is-active IsMemberModifiable.readSelf */ && ("self".equals(member))) {
                        return RubyScope.IsMemberModifiable.readSelf(receiver, member);
                    }
                    if ((state & 0b100000) != 0 /* is-active IsMemberModifiable.isMemberReadable */ && (!"self".equals(member))) {
                        return RubyScope.IsMemberModifiable.isMemberReadable(receiver, member, isMemberModifiableDefinedNode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableAndSpecialize(receiver, member);
            }

            private boolean isMemberModifiableAndSpecialize(RubyScope receiver, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    // "self" never needs a child node, so only the bit is added.
                    if ("self".equals(member)) {
                        specializationState = state = state | 0b10000 /* add-active IsMemberModifiable.readSelf */;
                        lock.unlock();
                        hasLock = false;
                        return RubyScope.IsMemberModifiable.readSelf(receiver, member);
                    }
                    if ("self".equals(member)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
                    }
                    // As with the other messages, the child is stored before its bit so that the
                    // fast path never sees the bit without the node.
                    this.isMemberModifiableDefinedNode = super.insert((BindingNodes.LocalVariableDefinedNode.create()));
                    specializationState = state = state | 0b100000 /* add-active IsMemberModifiable.isMemberReadable */;
                    lock.unlock();
                    hasLock = false;
                    return RubyScope.IsMemberModifiable.isMemberReadable(receiver, member, isMemberModifiableDefinedNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                int state = specializationState;
                // Write has a single variant for all names, so one bit decides; "self" is not
                // routed apart here, and whatever happens to it is left to WriteMember.
                if ((state & 0b1000000) != 0 /* is-active WriteMember.writeMember */) {
                    RubyScope.WriteMember.writeMember(receiver, member, value, this, writeLocalVariableSetNode);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The slow path performs the write itself, so the value is written once per call
                // whether or not specialization happened.
                writeMemberAndSpecialize(receiver, member, value);
                return;
            }

            private void writeMemberAndSpecialize(RubyScope receiver, String member, Object value) throws UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    // The helper receives this library along with the set node, just as the fast
                    // path passes this.
                    InteropLibrary interopLibrary = this;
                    // The set node is created and adopted before bit 0b1000000 is published, so a
                    // fast path that sees the bit always finds the node.
                    this.writeLocalVariableSetNode = super.insert((BindingNodes.LocalVariableSetNode.create()));
                    specializationState = state = state | 0b1000000 /* add-active WriteMember.writeMember */;
                    lock.unlock();
                    hasLock = false;
                    RubyScope.WriteMember.writeMember(receiver, member, value, interopLibrary, writeLocalVariableSetNode);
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
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                // The messages from here to isMemberInsertable keep no state and forward to
                // RubyScope instance methods right after the exactness cast.
                return receiver.toDisplayString(allowSideEffects);
            }

            @Override
            public boolean isScope(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                return receiver.isScope();
            }

            @Override
            public boolean hasScopeParent(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                return receiver.hasScopeParent();
            }

            @Override
            public Object getScopeParent(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                int state = specializationState;
                // Bit 0b10000000 guarantees the context reference field is already set, so it is
                // read without locking.
                if ((state & 0b10000000) != 0 /* is-active getScopeParent */) {
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                    RubyContext context = contextReference.get();
                    return receiver.getScopeParent(context);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getScopeParentAndSpecialize(receiver);
            }

            private Object getScopeParentAndSpecialize(RubyScope receiver) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    // Local declaration only; the context is always assigned below before use.
                    RubyContext context = null;
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                    // The context reference is looked up once and cached in its field; later slow
                    // path runs reuse it instead of looking it up again.
                    if (contextReference == null) {
                        this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                    }
                    // The context is read before the bit is set, so a failure here leaves the
                    // state unchanged and the finally block releases the lock.
                    context = contextReference.get();
                    specializationState = state = state | 0b10000000 /* add-active getScopeParent */;
                    lock.unlock();
                    hasLock = false;
                    // The lock is already released when RubyScope computes the parent, so that
                    // work runs unserialized, as in the other slow paths.
                    return receiver.getScopeParent(context);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasSourceLocation(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                return receiver.hasSourceLocation();
            }

            @Override
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                // Forwarded as is; any UnsupportedMessageException comes from RubyScope itself.
                return receiver.getSourceLocation();
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                return receiver.hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                // The language class is whatever RubyScope reports; this library adds no check.
                return receiver.getLanguage();
            }

            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                return receiver.hasMembers();
            }

            @Override
            public Object getMembers(Object receiver_, boolean internal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                // The internal flag is passed through unchanged; what it includes is decided by
                // RubyScope.
                return receiver.getMembers(internal);
            }

            @Override
            public boolean isMemberInsertable(Object receiver_, String name) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyScope receiver = (RubyScope) CompilerDirectives.castExact(receiver_, receiverClass);
                // The name is not routed by "self" here, unlike the read and readable checks.
                return receiver.isMemberInsertable(name);
            }

        }

        /**
         * Library form used without a node tree: it keeps no specialization state and builds
         * nothing lazily, so it can be shared across call sites.
         */
        @GeneratedBy(RubyScope.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends RubyScope> receiverClass;
            /**
             * Looked up once at construction, unlike the cached form, which looks it up on first
             * use; it is then read on every getScopeParent call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                // The cast fails with ClassCastException for a receiver that is not a RubyScope;
                // createUncached asserts the same thing first.
                this.receiverClass = ((RubyScope) receiver).getClass();
            }

            /**
             * Marked as a boundary so that compiled code calls this method instead of inlining it,
             * as with every message below.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast is enough here; no exactness hint is given behind a boundary.
                RubyScope receiver = (RubyScope) receiver_;
                // Same split on "self" as the cached form, but decided on every call without
                // recording anything; an uncached get node from BindingNodesFactory stands in for
                // the adopted child.
                if ("self".equals(member)) {
                    return RubyScope.ReadMember.readSelf(receiver, member);
                }
                if (!"self".equals(member)) {
                    return RubyScope.ReadMember.read(receiver, member, BindingNodesFactory.LocalVariableGetNodeFactory.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                if ("self".equals(member)) {
                    return RubyScope.IsMemberReadable.readSelf(receiver, member);
                }
                if (!"self".equals(member)) {
                    // Uses an uncached LocalVariableDefinedNode obtained per call rather than a
                    // stored child.
                    return RubyScope.IsMemberReadable.isMemberReadable(receiver, member, BindingNodesFactory.LocalVariableDefinedNodeFactory.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                if ("self".equals(member)) {
                    return RubyScope.IsMemberModifiable.readSelf(receiver, member);
                }
                if (!"self".equals(member)) {
                    // Same uncached node kind as isMemberReadable, obtained separately for this
                    // call.
                    return RubyScope.IsMemberModifiable.isMemberReadable(receiver, member, BindingNodesFactory.LocalVariableDefinedNodeFactory.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {receiver, member});
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnknownIdentifierException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                // Passes this uncached library to the helper in the position where the cached form
                // passes itself.
                RubyScope.WriteMember.writeMember(receiver, member, value, this, BindingNodesFactory.LocalVariableSetNodeFactory.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.toDisplayString(allowSideEffects);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isScope(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.isScope();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasScopeParent(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.hasScopeParent();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getScopeParent(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                // The context is fetched from the stored reference on each call, so no lazy lookup
                // step is needed here.
                return receiver.getScopeParent((RubyContext) this.rubyLanguageContextReference.get());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasSourceLocation(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.hasSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                // Forwarded without change, so any UnsupportedMessageException comes from
                // RubyScope.
                return receiver.getSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.hasLanguage();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.getLanguage();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                return receiver.hasMembers();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMembers(Object receiver_, boolean internal) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                // The internal flag goes through unchanged, matching the cached form.
                return receiver.getMembers(internal);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object receiver_, String name) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                RubyScope receiver = (RubyScope) receiver_;
                // No state and no child node are involved here, so this method behaves the same as
                // the cached form.
                return receiver.isMemberInsertable(name);
            }

        }
    }
}
