/*
 * Exposes RubyUnboundMethod receivers through the InteropLibrary and RubyLibrary message
 * protocols, by registering one export object per library; each export builds a cached or an
 * uncached implementation for a given receiver. A cached implementation accepts only receivers of
 * the exact class it first saw, and keeps an int bit mask with one bit per message. On the first
 * call of a message it takes the node lock, creates the helper nodes and profiles that message
 * needs, sets the bit, releases the lock and runs the receiver's own method. Later calls see the
 * bit and go straight to that method with the stored helpers. An uncached implementation stores no
 * helpers and passes shared uncached helpers on every call. Every message ends in a method of the
 * receiver, with the helpers as arguments.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.source.SourceSection;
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
import org.renvitia.core.string.RubyString;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.interop.ForeignToRubyArgumentsNodeGen;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyNodeGen;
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
 * Holder for static library factories and the two nested export types; nothing here is per
 * receiver except what the nested Cached and Uncached instances keep.
 */
@GeneratedBy(RubyUnboundMethod.class)
final class RubyUnboundMethodGen {

    /**
     * Resolved once when the class is initialized and used only inside assertions, where its
     * uncached instance checks that a receiver matched by class declares no dynamic dispatch of
     * its own.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    /**
     * Factory for the object-storage library. Cached exports create one instance bound to their
     * first receiver; uncached paths ask it for a receiver-specific uncached instance on every
     * call.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Factory for RubyLibrary. The cached interop export keeps one instance as a child, because
     * writeMember and the member modifiable, removable and insertable queries take a RubyLibrary
     * argument.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Runs when this class is initialized and binds both exports to RubyUnboundMethod, so
        // lookups of either library for such a receiver reach the factories below.
        LibraryExport.register(RubyUnboundMethod.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * Only static members and nested types are used, so no instance is ever needed.
     */
    private RubyUnboundMethodGen() {
        // prevent instantiation
    }

    /**
     * InteropLibrary export: the library runtime calls createUncached or createCached with a
     * concrete receiver and gets back one of the two nested implementations, which differ in
     * whether helpers are kept per call site.
     */
    @GeneratedBy(RubyUnboundMethod.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Passes the library type, the receiver class it serves and false for the
            // default-export flag, so this export applies only to RubyUnboundMethod receivers.
            super(InteropLibrary.class, RubyUnboundMethod.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Assertion only; with assertions off a receiver of another type instead fails at the
            // cast inside the Uncached constructor with a ClassCastException.
            assert receiver instanceof RubyUnboundMethod;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            // Same guard as the uncached branch; a wrong receiver would otherwise fail at the cast
            // in the Cached constructor.
            assert receiver instanceof RubyUnboundMethod;
            return new Cached(receiver);
        }

        /**
         * Per-call-site implementation. It is a node, so its helper fields are children or
         * compilation-final values, and its messages specialize lazily: a helper field stays null
         * until the first call of a message that needs it.
         */
        @GeneratedBy(RubyUnboundMethod.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created in the constructor for the first receiver and kept for the life of this
             * instance. It both narrows accepts and is passed as the object-storage argument to
             * the member read and query messages.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Also bound to the first receiver in the constructor; accepts consults it, and
             * writeMember and three member queries pass it to the receiver.
             */
            @Child private RubyLibrary receiverRubyLibrary_;
            /**
             * Exact runtime class of the first receiver. Every message casts with castExact
             * against it, so compiled code may assume this precise class and skip subclass checks.
             */
            private final Class<? extends RubyUnboundMethod> receiverClass_;
            /**
             * One bit per message whose helpers exist: 0x1 is toDisplayString, doubling up to
             * 0x80000000 for instantiate, so all 32 bits of the int are taken. Bits are only ever
             * added. Volatile makes helper fields written before a bit is set visible to a thread
             * that reads that bit; compilation-final lets compiled code fold the checks.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Branch profile shared by getArraySize, the array element read, write and remove
             * messages, asPointer, toNative, member read, write, remove and invoke, and
             * instantiate. Whichever of these specializes first creates it; the rest reuse it, so
             * its recorded branch is common to all of them.
             */
            @CompilationFinal private BranchProfile errorProfile;
            /**
             * Exception translator shared by getArraySize, the array element read, write and
             * remove messages, asPointer and member read, write, remove and invoke. It is created
             * once under the null check in the first of these to specialize and stays adopted
             * afterwards.
             */
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Respond-to node shared by readMember, isMemberReadable, isMemberInvocable and
             * isMemberInternal; those same four also share ivarFoundProfile, and each creates both
             * when they are still null.
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * Name converter shared by every member message that takes a name: read, write,
             * remove, invoke, the six isMember queries and both side-effect queries. It is made on
             * the first of them to specialize.
             */
            @Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Condition profile created and shared by exactly the same member messages that share
             * nameToRubyNode, so its counts mix outcomes from all of them.
             */
            @CompilationFinal private ConditionProfile dynamicProfile;
            @CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Context reference, null until getMembers specializes; only getMembers reads it, and
             * its fast path runs only after the bit that follows this assignment.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * From here on each field belongs to a single message, named by its prefix, and is
             * written only by that message's specialize method before the message's bit is set.
             */
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;
            @Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;
            @CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;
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
             * readMember keeps two dispatch nodes: this one made with the plain factory call and
             * the next one made with the PRIVATE_RETURN_MISSING configuration; the receiver method
             * decides which it uses.
             */
            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode readMemberNode__dispatchNode_;
            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;
            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            /**
             * Dispatch node made with the plain factory call, next to a PRIVATE_RETURN_MISSING one
             * for the same message, plus a ForeignToRubyNode separate from the shared name
             * converter.
             */
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Child private DispatchNode removeMemberNode__dispatchNode_;
            /**
             * Both invokeMember dispatch nodes use the PRIVATE_RETURN_MISSING configuration; they
             * are separate instances, so each keeps its own call-site cache.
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
             * Respond-to node made with InternalRespondToNode.PUBLIC, used by isMemberInternal
             * alongside the shared definedNode made without that argument.
             */
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            /**
             * Also made with InternalRespondToNode.PUBLIC; it is the only helper isInstantiable
             * needs.
             */
            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            /**
             * The only dispatch node in this class made with DispatchNode.PUBLIC_RETURN_MISSING.
             */
            @Child private DispatchNode instantiateNode__dispatchNode_;
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * Takes Object because the export hands over an untyped receiver; the cast fails for
             * anything that is not a RubyUnboundMethod. Message helpers are not made here but on
             * first use, so an unused message costs only a null field.
             */
            Cached(Object originalReceiver) {
                RubyUnboundMethod receiver = (RubyUnboundMethod) originalReceiver;
                this.receiverDynamicObjectLibrary_ = super.insert(DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverRubyLibrary_ = super.insert(RUBY_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // Checks, under assertions only, that a receiver of the cached class has no
                // dynamic dispatch; a receiver of another class passes the first operand and skips
                // the uncached lookup.
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Class identity rather than instanceof: a subclass instance is rejected, so
                // castExact in the messages is never given the wrong class.
                if (receiver.getClass() != this.receiverClass_) {
                    return false;
                }
                // The child libraries were bound to the first receiver, so their own accepts must
                // also hold before this instance may serve the new receiver; all three checks must
                // pass for true.
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                if (!this.receiverRubyLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                // This assertion and assertAdopted document the preconditions: the caller must
                // already have checked accepts, and the library must sit in a node tree before
                // messages run.
                assert receiver.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // No state bit is needed: the receiver method takes no helpers, so the call goes
                // straight through after the exact cast.
                return ((RubyUnboundMethod) CompilerDirectives.castExact(receiver, this.receiverClass_)).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert receiver.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // Like hasLanguage, a direct call; any UnsupportedMessageException comes from the
                // receiver method.
                return ((RubyUnboundMethod) CompilerDirectives.castExact(receiver, this.receiverClass_)).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // castExact lets compiled code treat the value as exactly receiverClass_, which
                // the assertion above has checked in debug runs.
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                // One read of the volatile field into a local, so the test and the branch taken
                // rest on the same value.
                int state = state_;
                // Bit 0x1 set means both toDisplayString helpers exist, so the fast path passes
                // them without null checks.
                if ((state & 0x1) != 0 /* is-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return receiverValue.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    // Leaves compiled code and invalidates it, because that code was built
                    // assuming bit 0x1 was clear; after specializing it can be recompiled with the
                    // bit set.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(receiverValue, allowSideEffects);
                }
            }

            /**
             * Pattern shared by every specialize method in this class: lock, re-read state, create
             * the helpers, set the bit, unlock, then run the receiver method. The result type is
             * RubyString, narrower than the Object the public message returns.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject receiverValue, boolean allowSideEffects) {
                // getLock gives the lock of the node tree this library belongs to, so node
                // insertion here is serialized with other specializations in the same tree.
                Lock lock = getLock();
                // Tracks whether the finally block still owes an unlock; it becomes false once the
                // lock is released on the normal path.
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock so bits another thread set after the unlocked read
                    // are kept by the |= below. Example: if identityHashCode set 0x2 meanwhile,
                    // the new value is 0x2 | 0x1 = 0x3, not 0x1.
                    int state = state_;
                    // insert adopts the new node as a child of this library, so it gets a parent
                    // and can be replaced or reported like any other child node.
                    this.toDisplayStringNode__dispatchNode_ = super.insert(DispatchNode.create());
                    this.toDisplayStringNode__kernelToSNode_ = super.insert(KernelNodes.ToSNode.create());
                    // The bit is written only after both helper fields hold nodes, so a thread
                    // that sees 0x1 on the fast path never reads a null helper.
                    state_ = (state |= 0x1 /* add-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */);
                    // The lock is dropped before the receiver runs, so whatever the receiver
                    // method does, including dispatching into Ruby code, does not run while other
                    // threads wait to specialize.
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } finally {
                    // Reached with hasLock still true only when node creation or the state write
                    // threw; then the lock is released here so it is not left held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only bit 0x1 is consulted: state 0x0 or 0x2 gives UNINITIALIZED, while 0x1 or 0x3
             * gives MONOMORPHIC, whatever the other bits hold.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1) == 0 /* is-not-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public int identityHashCode(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x2 guards the object-id node; the hash comes from the receiver method using
                // that node.
                if ((state & 0x2) != 0 /* is-active identityHashCode(RubyDynamicObject, ObjectIDNode) */) {
                    return receiverValue.identityHashCode(identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Adds one ObjectIDNode child and bit 0x2; no shared helper is touched.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.identityHashCodeNode__objectIDNode_ = super.insert(BasicObjectNodes.ObjectIDNode.create());
                    state_ = (state |= 0x2 /* add-active identityHashCode(RubyDynamicObject, ObjectIDNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.identityHashCode(identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Not marked as an override but has the protected signature the interop identity
             * protocol uses; the other object may be of any type, and the receiver method returns
             * TRUE, FALSE or UNDEFINED.
             */
            protected TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x4 guards a profile, not a node, so the fast path only reads a
                // compilation-final field.
                if ((state & 0x4) != 0 /* is-active isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */) {
                    return receiverValue.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(receiverValue, other);
                }
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject receiverValue, Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Profiles are not nodes, so the profile is stored without insert;
                    // compilation-final lets compiled code treat the reference as constant.
                    this.isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    state_ = (state |= 0x4 /* add-active isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMetaObject(Object receiver) {
                assert receiver.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyUnboundMethod) CompilerDirectives.castExact(receiver, this.receiverClass_)).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x8 guards the logical-class node used to compute the meta object.
                if ((state & 0x8) != 0 /* is-active getMetaObject(RubyDynamicObject, LogicalClassNode) */) {
                    return receiverValue.getMetaObject(getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Returns RubyClass, narrower than the Object of the public message; the single
             * LogicalClassNode child is the only helper.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.getMetaObjectNode__classNode_ = super.insert(LogicalClassNode.create());
                    state_ = (state |= 0x8 /* add-active getMetaObject(RubyDynamicObject, LogicalClassNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.getMetaObject(getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasArrayElements(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x10 guards a dispatch node and a boolean cast node, both owned by this
                // message alone.
                if ((state & 0x10) != 0 /* is-active hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(receiverValue);
                }
            }

            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Made with the PRIVATE_RETURN_MISSING configuration, like every array,
                    // pointer and member query dispatch node here; toDisplayString, getMembers and
                    // two member dispatch nodes use the plain factory call instead.
                    this.hasArrayElementsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // The cast node turns the dispatch result into the boolean the interop message
                    // must return.
                    this.hasArrayElementsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x10 /* add-active hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long getArraySize(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x20 guards four helpers, two of them shared; the shared ones are non-null
                // here because they were created, if needed, before this bit was set.
                if ((state & 0x20) != 0 /* is-active getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return receiverValue.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Declares UnsupportedMessageException because the receiver method can raise it; the
             * lock is still released by the finally block when that happens before the unlock.
             */
            private long getArraySizeNode_AndSpecialize(RubyDynamicObject receiverValue) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Integer cast node owned by this message; the size goes through it before
                    // being returned as long.
                    this.getArraySizeNode__integerCastNode_ = super.insert(IntegerCastNode.create());
                    {
                        // Created only if no earlier message made it. Reusing it means a branch
                        // recorded by, say, readArrayElement also counts for getArraySize.
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    {
                        // The same null check guards the shared translator; an existing one stays
                        // in place and is not inserted twice.
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // A new dispatch node for this message alone, made even when other messages
                    // already have their own.
                    this.getArraySizeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Bit 0x20 is set only after every helper the fast path reads, shared or not,
                    // is non-null.
                    state_ = (state |= 0x20 /* add-active getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readArrayElement(Object receiverValue_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x40; the index is passed through unchecked, so bounds and
                // InvalidArrayIndexException are the receiver method's concern.
                if ((state & 0x40) != 0 /* is-active readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return receiverValue.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Needs the two shared helpers and one dispatch node of its own; the throws clause
             * lists the two checked exceptions the receiver method may raise.
             */
            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject receiverValue, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        // Shared profile; null only if none of the eleven messages using it has
                        // specialized yet.
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // Its own dispatch node, created before the bit so the fast path never sees it
                    // null.
                    this.readArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_ = (state |= 0x40 /* add-active readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeArrayElement(Object receiverValue_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x80; a void message, so the fast path returns explicitly after the receiver
                // method finishes.
                if ((state & 0x80) != 0 /* is-active writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    // The value is passed on as given; any conversion of foreign values is left to
                    // the receiver method.
                    receiverValue.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Void as well, so nothing is returned after specializing.
                    writeArrayElementNode_AndSpecialize(receiverValue, index, value);
                }
            }

            /**
             * Same helpers as readArrayElement plus its own dispatch node; the value is forwarded
             * after the lock is released.
             */
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject receiverValue, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // Its own node even if readArrayElement already made one, so the two call
                    // sites keep separate dispatch caches.
                    this.writeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_ = (state |= 0x80 /* add-active writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeArrayElement(Object receiverValue_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x100 guards array element removal.
                if ((state & 0x100) != 0 /* is-active removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    receiverValue.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Creates the shared profile and translator if still missing, then its own dispatch
             * node, then sets 0x100.
             */
            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject receiverValue, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // Dispatch node for removal alone; written before the bit, as in every
                    // specialize method here.
                    this.removeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_ = (state |= 0x100 /* add-active removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementReadable(Object receiverValue_, long index) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x200; readability is a query, so no error profile or exception translator
                // is involved.
                if ((state & 0x200) != 0 /* is-active isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Two helpers of its own, a dispatch node and a boolean cast node; nothing shared.
             */
            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject receiverValue, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isArrayElementReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x200 /* add-active isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementModifiable(Object receiverValue_, long index) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x400, same shape as the readable query but with separate helper nodes.
                if ((state & 0x400) != 0 /* is-active isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Specializes the modifiable query with its own dispatch and cast nodes; none of the
             * shared fields are touched.
             */
            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject receiverValue, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isArrayElementModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x400 /* add-active isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x800 guards the insertable query's two helpers.
                if ((state & 0x800) != 0 /* is-active isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Own dispatch and cast nodes; the index is forwarded to the receiver method
             * unchanged.
             */
            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject receiverValue, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isArrayElementInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x800 /* add-active isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementRemovable(Object receiverValue_, long index) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x1000 guards the removable query.
                if ((state & 0x1000) != 0 /* is-active isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(receiverValue, index);
                }
            }

            /**
             * Last of the four element queries; same two-node pattern, set under bit 0x1000.
             */
            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject receiverValue, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isArrayElementRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x1000 /* add-active isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isPointer(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x2000; the pointer test needs a dispatch node and a boolean cast node.
                if ((state & 0x2000) != 0 /* is-active isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * No shared helper is needed, so only the two own nodes are made before the bit is
             * set.
             */
            private boolean isPointerNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isPointerNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x2000 /* add-active isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long asPointer(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x4000. The argument order differs from getArraySize: profile first, then
                // dispatch node, then translator, then the long cast node.
                if ((state & 0x4000) != 0 /* is-active asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return receiverValue.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Mixes shared and own helpers: the shared profile and translator if missing, its own
             * dispatch node and a LongCastNode for the pointer value.
             */
            private long asPointerNode_AndSpecialize(RubyDynamicObject receiverValue) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    this.asPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // The long cast node turns the dispatch result into the long address the
                    // message returns.
                    this.asPointerNode__longCastNode_ = super.insert(LongCastNode.create());
                    state_ = (state |= 0x4000 /* add-active asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void toNative(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x8000; toNative uses the shared profile but no exception translator.
                if ((state & 0x8000) != 0 /* is-active toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    receiverValue.toNative(errorProfile, toNativeNode__dispatchNode_);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Declares no checked exceptions, unlike the other pointer message.
             */
            private void toNativeNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    // Its own dispatch node; only the profile is shared here.
                    this.toNativeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_ = (state |= 0x8000 /* add-active toNative(RubyDynamicObject, BranchProfile, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.toNative(errorProfile, toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMembers(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x10000 guards the member-presence query.
                if ((state & 0x10000) != 0 /* is-active hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return receiverValue.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Two own helpers; the shared member helpers are not needed for this query.
             */
            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.hasMembersNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.hasMembersNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x10000 /* add-active hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object getMembers(Object receiverValue_, boolean includeInternal) throws UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x20000. The context is fetched through the stored reference on every call
                // rather than kept, so each call gets the reference's current value.
                if ((state & 0x20000) != 0 /* is-active getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // Non-null here: the specialize method stores the reference before it sets
                    // 0x20000, and no other code clears it.
                    RubyContext getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return receiverValue.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(receiverValue, includeInternal);
                }
            }

            /**
             * Declared to return Object without checked exceptions, while the public message
             * declares UnsupportedMessageException.
             */
            private Object getMembersNode_AndSpecialize(RubyDynamicObject receiverValue, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyContext getMembersNode__context__ = null;
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                        // The reference is looked up only once and kept in a compilation-final
                        // field; later specializations and the fast path reuse it.
                        if (rubyLanguageContextReference__1 == null) {
                            rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    }
                    // Made with the plain factory call, not the PRIVATE_RETURN_MISSING
                    // configuration used by most messages here.
                    this.getMembersNode__dispatchNode_ = super.insert(DispatchNode.create());
                    state_ = (state |= 0x20000 /* add-active getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiverValue_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x40000 guards ten helpers, most of them shared with other member messages.
                if ((state & 0x40000) != 0 /* is-active readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // The object-storage library is not a per-message field: readMember reuses the
                    // child made in the constructor.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Uses the most shared helpers of any message. Each shared one is created only if
             * still null, so the first member message to specialize pays for them and the rest
             * find them ready.
             */
            private Object readMemberNode_AndSpecialize(RubyDynamicObject receiverValue, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    {
                        // Just binds the constructor-made library to a local so both paths pass
                        // the same argument.
                        readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    {
                        // Shared respond-to node; isMemberReadable, isMemberInvocable or
                        // isMemberInternal may already have made it.
                        if (definedNode == null)
                            definedNode = super.insert(InternalRespondToNode.create());
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    // Two distinct dispatch nodes, one with the plain factory call and one with
                    // PRIVATE_RETURN_MISSING; both belong to readMember alone.
                    this.readMemberNode__dispatch_ = super.insert(DispatchNode.create());
                    this.readMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        // Shared condition profiles, created in a fixed order but each only when
                        // null.
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (ivarFoundProfile == null)
                            ivarFoundProfile = ConditionProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    // Set last, after all ten helpers exist, so the fast path's reads are all
                    // non-null.
                    state_ = (state |= 0x40000 /* add-active readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object receiverValue_, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x80000; writeMember passes the RubyLibrary child made in the constructor in
                // place of a per-message field.
                if ((state & 0x80000) != 0 /* is-active writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // Child RubyLibrary bound to the first receiver; accepts guarantees the
                    // current receiver is one it serves.
                    RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    receiverValue.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(receiverValue, name, value);
                }
            }

            /**
             * Its own write-field node and dispatch node, plus the shared name converter, profile,
             * translator and error profile if still missing.
             */
            private void writeMemberNode_AndSpecialize(RubyDynamicObject receiverValue, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    // Write-field node owned by writeMember; the receiver method chooses whether
                    // to use it or dispatch.
                    this.writeMemberNode__writeObjectFieldNode_ = super.insert(WriteObjectFieldNode.create());
                    this.writeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    state_ = (state |= 0x80000 /* add-active writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeMember(Object receiverValue_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x100000; the receiver also gets this library itself as its InteropLibrary
                // argument.
                if ((state & 0x100000) != 0 /* is-active removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    // No node is created for that argument: the receiver is handed the same cached
                    // instance that is running this message.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    receiverValue.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * removeMember passes two ForeignToRubyNode converters: one owned by this message and
             * the shared nameToRubyNode.
             */
            private void removeMemberNode_AndSpecialize(RubyDynamicObject receiverValue, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    // Owned converter, separate from the shared one made a few lines below when
                    // still missing.
                    this.removeMemberNode__foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                    // Plain-configured dispatch node, next to the PRIVATE_RETURN_MISSING node
                    // created right after it.
                    this.removeMemberNode__removeInstanceVariableNode_ = super.insert(DispatchNode.create());
                    this.removeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    // Only assigns this to the local; the value is the same on every call, which
                    // is why the fast path needs no field for it.
                    removeMemberNode__interopLibrary__ = this;
                    state_ = (state |= 0x100000 /* add-active removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiverValue_, String name, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x200000; the varargs array is passed on as is, and conversion to Ruby
                // values happens through the arguments node inside the receiver method.
                if ((state & 0x200000) != 0 /* is-active invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return receiverValue.invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(receiverValue, name, arguments);
                }
            }

            /**
             * Creates two dispatch nodes and the arguments converter for invokeMember, then fills
             * any still-missing shared member helpers.
             */
            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject receiverValue, String name, Object[] arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.invokeMemberNode__dispatchDynamic_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.invokeMemberNode__dispatchMember_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Converter for the foreign argument array; owned by invokeMember alone,
                    // instantiate has a separate one.
                    this.invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    {
                        if (translateRubyException == null)
                            translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    state_ = (state |= 0x200000 /* add-active invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberReadable(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x400000; the query reuses the constructor-made object-storage library like
                // readMember.
                if ((state & 0x400000) != 0 /* is-active isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Needs the same shared set as readMember except the translator and error profile,
             * plus its own dispatch and cast nodes.
             */
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    {
                        isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    {
                        if (definedNode == null)
                            definedNode = super.insert(InternalRespondToNode.create());
                    }
                    this.isMemberReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (ivarFoundProfile == null)
                            ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = (state |= 0x400000 /* add-active isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x800000; this query and the removable and insertable ones pass both
                // constructor-made child libraries.
                if ((state & 0x800000) != 0 /* is-active isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Binds both child libraries to locals, makes its own dispatch and cast nodes, and
             * adds the shared profile and name converter if missing.
             */
            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    {
                        isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    }
                    {
                        isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    this.isMemberModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = (state |= 0x800000 /* add-active isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberRemovable(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x1000000 guards the removable query, which takes the same argument list as
                // the modifiable one.
                if ((state & 0x1000000) != 0 /* is-active isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Same helper set as isMemberModifiable, in separate fields, so the two queries never
             * share a dispatch cache.
             */
            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    {
                        isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    }
                    {
                        isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    this.isMemberRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = (state |= 0x1000000 /* add-active isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInsertable(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x2000000 guards the insertable query.
                if ((state & 0x2000000) != 0 /* is-active isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Third of the three queries that take both child libraries; own dispatch and cast
             * nodes, shared profile and converter.
             */
            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    {
                        isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    }
                    {
                        isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    this.isMemberInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = (state |= 0x2000000 /* add-active isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x4000000; same argument list as isMemberReadable, with its own dispatch and
                // cast nodes.
                if ((state & 0x4000000) != 0 /* is-active isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Fills definedNode, nameToRubyNode and both shared condition profiles if missing, as
             * isMemberReadable does.
             */
            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    {
                        isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    {
                        if (definedNode == null)
                            definedNode = super.insert(InternalRespondToNode.create());
                    }
                    this.isMemberInvocableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInvocableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (ivarFoundProfile == null)
                            ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = (state |= 0x4000000 /* add-active isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x8000000; the only query given two respond-to nodes, the shared one and a
                // PUBLIC one of its own.
                if ((state & 0x8000000) != 0 /* is-active isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiverValue.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Its own PUBLIC respond-to node, dispatch node and cast node, plus the shared member
             * helpers, are created before bit 0x8000000.
             */
            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    {
                        isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    }
                    {
                        if (definedNode == null)
                            definedNode = super.insert(InternalRespondToNode.create());
                    }
                    this.isMemberInternalNode__definedPublicNode_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    this.isMemberInternalNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInternalNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    {
                        if (ivarFoundProfile == null)
                            ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = (state |= 0x8000000 /* add-active isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberReadSideEffects(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x10000000; the read side-effect query uses the shared name converter and
                // profile plus two nodes of its own.
                if ((state & 0x10000000) != 0 /* is-active hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return receiverValue.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Creates the shared converter and profile if absent, and its own dispatch and cast
             * nodes in between.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberReadSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberReadSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x10000000 /* add-active hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberWriteSideEffects(Object receiverValue_, String name) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x20000000 guards the write side-effect query, shaped like the read one.
                if ((state & 0x20000000) != 0 /* is-active hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return receiverValue.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(receiverValue, name);
                }
            }

            /**
             * Separate dispatch and cast nodes from the read side-effect query, with the same
             * shared converter and profile.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject receiverValue, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (nameToRubyNode == null)
                            nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberWriteSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    {
                        if (dynamicProfile == null)
                            dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberWriteSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = (state |= 0x20000000 /* add-active hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isInstantiable(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x40000000 guards a single PUBLIC respond-to node.
                if ((state & 0x40000000) != 0 /* is-active isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return receiverValue.isInstantiable(isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Only one helper, so the specialize step inserts it and sets 0x40000000.
             */
            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.isInstantiableNode__doesRespond_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    state_ = (state |= 0x40000000 /* add-active isInstantiable(RubyDynamicObject, InternalRespondToNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.isInstantiable(isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object instantiate(Object receiverValue_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x80000000 is the int sign bit, so once it is set state_ is negative; the !=
                // 0 test still works, since 0x80000000 & 0x80000000 is -2147483648, which is not
                // zero.
                if ((state & 0x80000000) != 0 /* is-active instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return receiverValue.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(receiverValue, arguments);
                }
            }

            /**
             * Declares only UnsupportedMessageException; the shared error profile is the only
             * shared helper it uses.
             */
            private Object instantiateNode_AndSpecialize(RubyDynamicObject receiverValue, Object[] arguments) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        if (errorProfile == null)
                            errorProfile = BranchProfile.create();
                    }
                    this.instantiateNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    // Argument converter owned by instantiate, separate from the one invokeMember
                    // keeps.
                    this.instantiateNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_ = (state |= 0x80000000 /* add-active instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */);
                    lock.unlock();
                    hasLock = false;
                    return receiverValue.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasSourceLocation(Object receiver) {
                assert receiver.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // No state bit: the source location needs no helpers.
                return ((RubyUnboundMethod) CompilerDirectives.castExact(receiver, this.receiverClass_)).hasSourceLocation();
            }

            @Override
            public SourceSection getSourceLocation(Object receiver) throws UnsupportedMessageException {
                assert receiver.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // Direct call; the exception, if any, comes from the receiver method.
                return ((RubyUnboundMethod) CompilerDirectives.castExact(receiver, this.receiverClass_)).getSourceLocation();
            }
        }

        /**
         * Stateless fallback for any receiver of the given class. Every message builds its helpers
         * from uncached instances at call time and runs behind a compilation boundary, so it is
         * never specialized.
         */
        @GeneratedBy(RubyUnboundMethod.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends RubyUnboundMethod> receiverClass_;
            /**
             * Looked up once when this instance is made, through the lookupContextReference method
             * this class inherits; getMembers reads it on every call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                // Fails with a ClassCastException for a receiver that is not a RubyUnboundMethod;
                // otherwise stores its exact class.
                this.receiverClass_ = ((RubyUnboundMethod) receiver).getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Class identity is the whole test, since this variant holds no child libraries
                // bound to a particular receiver.
                return receiver.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps this instance out of node trees, so one instance can serve
                // many callers.
                return false;
            }

            public NodeCost getCost() {
                // Always MEGAMORPHIC, as nothing here narrows to particular receivers.
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver) {
                // Calls accepts instead of comparing classes directly; with assertions off neither
                // check runs and the cast below is the only guard.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Cast to the supertype RubyDynamicObject; the methods reached here are visible
                // through it.
                return ((RubyDynamicObject) receiver).hasLanguage();
            }

            @TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).getLanguage();
            }

            @TruffleBoundary
            @Override
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uncached dispatch and to_s nodes are fetched on every call instead of kept in
                // fields.
                return receiverValue.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @TruffleBoundary
            @Override
            public int identityHashCode(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @TruffleBoundary
            protected TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uses the uncached condition profile, which records nothing.
                return receiverValue.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasMetaObject();
            }

            @TruffleBoundary
            @Override
            public Object getMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasArrayElements(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uncached dispatch node in the PRIVATE_RETURN_MISSING configuration, matching
                // what the cached path creates for this message.
                return receiverValue.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public long getArraySize(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // The four helpers are passed in the same order as in the cached getArraySize:
                // cast node, profile, translator, dispatch node.
                return receiverValue.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public Object readArrayElement(Object receiverValue_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public void writeArrayElement(Object receiverValue_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                receiverValue.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public void removeArrayElement(Object receiverValue_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                receiverValue.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementReadable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isArrayElementReadable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementModifiable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isArrayElementModifiable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isArrayElementInsertable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementRemovable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isArrayElementRemovable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isPointer(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public long asPointer(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Argument order matches the cached asPointer: profile, dispatch node, translator,
                // long cast node.
                return receiverValue.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public void toNative(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                receiverValue.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public boolean hasMembers(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public Object getMembers(Object receiverValue_, boolean includeInternal) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // The context comes from the reference fetched at construction, read fresh on each
                // call.
                return receiverValue.getMembers(includeInternal, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @TruffleBoundary
            @Override
            public Object readMember(Object receiverValue_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Asks the factory for an uncached object-storage library for this receiver, in
                // place of the child the cached variant keeps; plain and PRIVATE_RETURN_MISSING
                // dispatch nodes are passed in the same two slots as there.
                return receiverValue.readMember(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public void writeMember(Object receiverValue_, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uncached RubyLibrary fetched for this receiver fills the slot the cached variant
                // fills with its constructor-made child.
                receiverValue.writeMember(name, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverValue), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public void removeMember(Object receiverValue_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // The same uncached converter fills both converter slots, and this uncached
                // library is passed as the InteropLibrary argument, as the cached variant passes
                // itself.
                receiverValue.removeMember(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @TruffleBoundary
            @Override
            public Object invokeMember(Object receiverValue_, String name, Object... arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Both dispatch slots get the uncached PRIVATE_RETURN_MISSING dispatch node; the
                // cached variant uses two separate nodes there.
                return receiverValue.invokeMember(name, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberReadable(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isMemberReadable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Fetches both uncached child libraries for this receiver on each call.
                return receiverValue.isMemberModifiable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverValue), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberRemovable(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isMemberRemovable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverValue), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isMemberInsertable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverValue), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInvocable(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isMemberInvocable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInternal(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Passes both a plain and a PUBLIC uncached respond-to node, matching the cached
                // variant's two respond-to helpers.
                return receiverValue.isMemberInternal(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMemberReadSideEffects(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.hasMemberReadSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMemberWriteSideEffects(Object receiverValue_, String name) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.hasMemberWriteSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isInstantiable(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uncached respond-to node in the PUBLIC configuration, as in the cached path.
                return receiverValue.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @TruffleBoundary
            @Override
            public Object instantiate(Object receiverValue_, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uses the PUBLIC_RETURN_MISSING configuration, the same one the cached
                // instantiate creates.
                return receiverValue.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasSourceLocation(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Cast to RubyUnboundMethod rather than RubyDynamicObject, as the source-location
                // methods are called on that class.
                return ((RubyUnboundMethod) receiver).hasSourceLocation();
            }

            @TruffleBoundary
            @Override
            public SourceSection getSourceLocation(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyUnboundMethod) receiver).getSourceLocation();
            }
        }
    }

    /**
     * RubyLibrary export for the same receiver class; its cached variant specializes freeze, taint
     * and untaint, while the frozen and tainted queries go straight to the receiver.
     */
    @GeneratedBy(RubyUnboundMethod.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Not a default export, like the interop one; it serves RubyUnboundMethod receivers
            // only.
            super(RubyLibrary.class, RubyUnboundMethod.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Assertion only; the Uncached constructor's cast catches wrong receivers otherwise.
            assert receiver instanceof RubyUnboundMethod;
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyUnboundMethod;
            return new Cached(receiver);
        }

        @GeneratedBy(RubyUnboundMethod.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Only child library; accepts consults it, and isFrozen and isTainted pass it to the
             * receiver.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            private final Class<? extends RubyUnboundMethod> receiverClass_;
            /**
             * Three bits: 0x1 freeze, 0x2 taint, 0x4 untaint. isFrozen and isTainted need no
             * helpers and have no bit.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint: whichever specializes first looks it up, and the other
             * finds it set.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            @Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            @Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            /**
             * Taint has its own profile and untaint another; unlike the interop variant, no
             * profile is shared here.
             */
            @CompilationFinal private BranchProfile taintNode__errorProfile_;
            @Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilationFinal private BranchProfile untaintNode__errorProfile_;

            /**
             * Binds the object-storage child to the first receiver; the message helpers come
             * later.
             */
            Cached(Object originalReceiver) {
                RubyUnboundMethod receiver = (RubyUnboundMethod) originalReceiver;
                this.receiverDynamicObjectLibrary_ = super.insert(DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact class first, then the child library must accept too; both must hold for
                // true.
                if (receiver.getClass() != this.receiverClass_) {
                    return false;
                }
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            @Override
            public void freeze(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                // Checks for a root node rather than calling assertAdopted; the outcome is the
                // same precondition that the library is in a tree before use.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x1 guards the write-field node used to mark the object frozen.
                if ((state & 0x1) != 0 /* is-active freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    receiverValue.freeze(freezeNode__writeFrozenNode_);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Inserts one write-field node, sets 0x1, releases the lock and then freezes the
             * receiver.
             */
            private void freezeNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.freezeNode__writeFrozenNode_ = super.insert(WriteObjectFieldNode.create());
                    state_ = (state |= 0x1 /* add-active freeze(RubyDynamicObject, WriteObjectFieldNode) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.freeze(freezeNode__writeFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only the freeze bit is consulted: state 0x6 (taint and untaint active) still reports
             * UNINITIALIZED, while 0x1 reports MONOMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1) == 0 /* is-not-active freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isFrozen(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                // Reads through the constructor-made child library, so no specialization or lock
                // is involved.
                DynamicObjectLibrary isFrozenNode__readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                return receiverValue.isFrozen(isFrozenNode__readFrozenNode__);
            }

            @Override
            public boolean isTainted(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                DynamicObjectLibrary isTaintedNode__readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                // Same direct path as isFrozen, through the same child library.
                return receiverValue.isTainted(isTaintedNode__readTaintedNode__);
            }

            @Override
            public void taint(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x2; taint passes this library itself, its write node, its profile and the
                // current context.
                if ((state & 0x2) != 0 /* is-active taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    // No field needed for the library argument: it is always this instance.
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    // Non-null because the reference is stored before bit 0x2 is set, whether by
                    // taint or earlier by untaint.
                    RubyContext taintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    receiverValue.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Creates taint's write node and profile unconditionally, then looks up the shared
             * context reference only if untaint has not already done so.
             */
            private void taintNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyContext taintNode__context__ = null;
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    {
                        taintNode__rubyLibrary__ = this;
                    }
                    this.taintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    // Assigned without a null check, since no other message writes this field.
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        taintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    }
                    state_ = (state |= 0x2 /* add-active taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void untaint(Object receiverValue_) {
                assert receiverValue_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyUnboundMethod receiverValue = (RubyUnboundMethod) CompilerDirectives.castExact(receiverValue_, this.receiverClass_);
                int state = state_;
                // Bit 0x4. The receiver's untaint takes the context before the profile, the
                // reverse of taint's order, so the two calls are not interchangeable.
                if ((state & 0x4) != 0 /* is-active untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    receiverValue.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                    return;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(receiverValue);
                }
            }

            /**
             * Mirrors taint's specialize step with untaint's own write node and profile; the
             * shared context reference is reused if already set.
             */
            private void untaintNode_AndSpecialize(RubyDynamicObject receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyContext untaintNode__context__ = null;
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    {
                        untaintNode__rubyLibrary__ = this;
                    }
                    this.untaintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        untaintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    }
                    // Made after the context lookup; only untaint uses this profile.
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    state_ = (state |= 0x4 /* add-active untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */);
                    lock.unlock();
                    hasLock = false;
                    receiverValue.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        /**
         * Stateless RubyLibrary fallback: accepts by exact class, is never adopted, and passes
         * uncached helpers per call behind compilation boundaries.
         */
        @GeneratedBy(RubyUnboundMethod.class)
        private static final class Uncached extends RubyLibrary {

            private final Class<? extends RubyUnboundMethod> receiverClass_;
            /**
             * Looked up at construction; taint and untaint both read it on every call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                this.receiverClass_ = ((RubyUnboundMethod) receiver).getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Only the class is compared, as no receiver-bound child library is held.
                return receiver.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            @Override
            public void freeze(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Uncached write-field node fetched per call.
                receiverValue.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isFrozen(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Fetches an uncached object-storage library for this receiver on each call, in
                // place of the cached variant's child.
                return receiverValue.isFrozen((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue));
            }

            @TruffleBoundary
            @Override
            public boolean isTainted(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                return receiverValue.isTainted((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverValue));
            }

            @TruffleBoundary
            @Override
            public void taint(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Passes this uncached library as the RubyLibrary argument, as the cached variant
                // passes itself.
                receiverValue.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), rubyLanguageContextReference_.get());
            }

            @TruffleBoundary
            @Override
            public void untaint(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverValue = (RubyDynamicObject) receiverValue_;
                // Keeps untaint's argument order, with the context before the profile, unlike
                // taint above.
                receiverValue.untaint(this, WriteObjectFieldNodeGen.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }
        }
    }
}
