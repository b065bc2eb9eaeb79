/*
 * Connects RubyArray to two Truffle message protocols, interop and the Ruby object model, by
 * giving each protocol a per-call-site cached implementation and a shared uncached one. Every
 * message checks that the receiver is a RubyArray and forwards to the array method of the same
 * name, passing the helper nodes and profiles that method takes as parameters. The cached variants
 * create those helpers on the first call of each message, under a lock. They record this in one
 * bit of an int state word and reuse the helpers afterwards. Helpers needed by several messages
 * sit in shared fields and are created once. The uncached variants instead pass stateless uncached
 * helpers on every call, and both exports are registered when this class is initialized.
 */
package org.renvitia.core.array;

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
import com.oracle.truffle.api.nodes.Node;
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

// Checkstyle: stop
@GeneratedBy(RubyArray.class)
final class RubyArrayGen {

    /**
     * Used only inside the assertions of the accepts methods. It checks that a RubyArray receiver
     * reports no dynamic dispatch target (dispatch returns null), because this export is bound
     * statically to the RubyArray class.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory
            .resolve(DynamicDispatchLibrary.class);
    /**
     * Resolved once per class load. The interop Cached constructor creates a per-receiver
     * RubyLibrary from it, and the uncached interop and Ruby paths fetch an uncached RubyLibrary
     * from it for each call.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory
            .resolve(RubyLibrary.class);
    /**
     * Cached object-storage libraries come from this factory in both Cached constructors. The
     * uncached paths call getUncached(array) on it for each call, so those paths keep no library
     * across calls.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory
            .resolve(DynamicObjectLibrary.class);
    static {
        // Runs once, when the class is initialized. Each export names RubyArray as its receiver
        // class, so a library lookup for a RubyArray receiver is answered by these
        // implementations.
        LibraryExport.register(RubyArray.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * Only static state and nested export classes live here. The private constructor stops any
     * instance from being made.
     */
    private RubyArrayGen() {
        // No instances of this class
    }

    /**
     * InteropLibrary export for RubyArray. createCached supplies a specializing node for a call
     * site, and createUncached supplies an instance that serves any RubyArray without per-site
     * state.
     */
    @GeneratedBy(RubyArray.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The arguments bind this export to InteropLibrary and to receivers of class
            // RubyArray. The false flag registers it as an explicit export rather than a default
            // one.
            super(InteropLibrary.class, RubyArray.class, false);
        }

        /**
         * Builds a new Uncached on each call. It holds only a context reference, so the receiver
         * serves for the type assertion alone.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyArray;
            InteropLibrary lib = new Uncached();
            return lib;
        }

        /**
         * The receiver matters here: the Cached constructor creates its nested libraries for this
         * specific object, and accepts later requires those libraries to accept any new receiver
         * too.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyArray;
            return new Cached(receiver);
        }

        /**
         * Each field falls into one of three groups. Some are nested libraries fixed at
         * construction. Some are shared helpers created on demand by whichever message needs them
         * first. The rest are per-message helpers named with the message as prefix. state_ tells
         * each fast path whether its helpers exist yet.
         */
        @GeneratedBy(RubyArray.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created in the constructor for the receiver passed to createCached. It is handed
             * unchanged to the element modifiable, insertable and removable checks, to
             * writeMember, and to the member modifiable, removable and insertable checks.
             */
            @Node.Child private RubyLibrary receiverRubyLibrary_;
            /**
             * Also created in the constructor, and required by accepts. It is passed to readMember
             * and to the member readable, modifiable, removable, insertable, invocable and
             * internal checks.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Bit i set means message i has its helpers in place: bit 0 for toDisplayString
             * through bit 25 for instantiate, in declaration order. The field is volatile, so a
             * reader that sees a bit also sees the fields written before it. CompilationFinal lets
             * compiled code fold it to a constant until invalidation.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Branch profile shared by readArrayElement, writeArrayElement and removeArrayElement.
             * The first of them to specialize creates it, and the others keep that instance.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile error;
            /**
             * Branch profile shared by asPointer, toNative, readMember, writeMember, removeMember,
             * invokeMember and instantiate. It is created only when still null, so all of them end
             * up passing the same object.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Exception translator shared by asPointer and by the member read, write, remove and
             * invoke messages. It is inserted as a child once and never replaced.
             */
            @Node.Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Respond-to node created with its default configuration. It is shared by readMember,
             * isMemberReadable, isMemberInvocable and isMemberInternal.
             */
            @Node.Child private InternalRespondToNode definedNode;
            /**
             * Name converter shared by every member message except getMembers. removeMember also
             * has its own separate converter.
             */
            @Node.Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Condition profile shared by all member messages that take one. Whichever of them
             * specializes first creates it.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * Second condition profile. Only readMember and the readable, invocable and internal
             * checks use it.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Null until getMembers specializes, and taken from lookupContextReference at that
             * point. The getMembers fast path dereferences it without a null check, which holds
             * because bit 11 is published only after this field is assigned.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Helpers for toDisplayString, both created in one specialization and guarded by bit
             * 0.
             */
            @Node.Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Node.Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;
            /**
             * Object-id helper, the single dependency of identityHashCode and guarded by bit 1.
             */
            @Node.Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;
            @Node.Child private LogicalClassNode getMetaObjectNode__classNode_;
            /**
             * The three array-element messages each own a separate dispatch node, even though they
             * share the error profile.
             */
            @Node.Child private DispatchNode readArrayElementNode__dispatch_;
            @Node.Child private DispatchNode writeArrayElementNode__dispatch_;
            @Node.Child private DispatchNode removeArrayElementNode__dispatch_;
            /**
             * isPointer, asPointer and toNative each own a dispatch node created with
             * PRIVATE_RETURN_MISSING. isPointer pairs its node with a BooleanCastNode, and
             * asPointer pairs its node with a LongCastNode.
             */
            @Node.Child private DispatchNode isPointerNode__dispatchNode_;
            @Node.Child private BooleanCastNode isPointerNode__booleanCastNode_;
            @Node.Child private DispatchNode asPointerNode__dispatchNode_;
            @Node.Child private LongCastNode asPointerNode__longCastNode_;
            @Node.Child private DispatchNode toNativeNode__dispatchNode_;
            @Node.Child private DispatchNode hasMembersNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMembersNode__booleanCastNode_;
            @Node.Child private DispatchNode getMembersNode__dispatchNode_;
            /**
             * readMember keeps two dispatch nodes. The first uses the default configuration and
             * the second uses PRIVATE_RETURN_MISSING, and they are passed to the delegate in that
             * order.
             */
            @Node.Child private DispatchNode readMemberNode__dispatch_;
            @Node.Child private DispatchNode readMemberNode__dispatchNode_;
            @Node.Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Node.Child private DispatchNode writeMemberNode__dispatchNode_;
            /**
             * removeMember keeps its own ForeignToRubyNode apart from the shared nameToRubyNode,
             * and the delegate receives both.
             */
            @Node.Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Node.Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Node.Child private DispatchNode removeMemberNode__dispatchNode_;
            /**
             * invokeMember keeps two dispatch nodes of the same configuration in separate
             * parameters, so each holds its own call-site state.
             */
            @Node.Child private DispatchNode invokeMemberNode__dispatchDynamic_;
            @Node.Child private DispatchNode invokeMemberNode__dispatchMember_;
            @Node.Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
            /**
             * Each member predicate keeps a private dispatch node and cast node. They share only
             * the definedNode, nameToRubyNode and profiles above.
             */
            @Node.Child private DispatchNode isMemberReadableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberReadableNode__booleanCastNode_;
            @Node.Child private DispatchNode isMemberModifiableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberModifiableNode__booleanCastNode_;
            @Node.Child private DispatchNode isMemberRemovableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberRemovableNode__booleanCastNode_;
            @Node.Child private DispatchNode isMemberInsertableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberInsertableNode__booleanCastNode_;
            @Node.Child private DispatchNode isMemberInvocableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberInvocableNode__booleanCastNode_;
            /**
             * isMemberInternal alone holds a second respond-to node, created with PUBLIC, in
             * addition to the shared default-configured definedNode.
             */
            @Node.Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Node.Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            /**
             * isInstantiable uses a respond-to node created with PUBLIC. instantiate uses a
             * dispatch node created with PUBLIC_RETURN_MISSING and an argument converter.
             */
            @Node.Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            @Node.Child private DispatchNode instantiateNode__dispatchNode_;
            @Node.Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * The cast throws ClassCastException for any other type. insert makes each nested
             * library a child of this node, so they are adopted with it.
             */
            Cached(Object originalReceiver) {
                RubyArray receiver_ = (RubyArray) originalReceiver;
                this.receiverRubyLibrary_ = super.insert((RubyLibrary) RUBY_LIBRARY_.create(receiver_));
                this.receiverDynamicObjectLibrary_ = super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver_));
            }

            /**
             * Acceptance requires three things in turn: the receiver is a RubyArray, the nested
             * RubyLibrary accepts it, and the nested object library accepts it. Because the nested
             * libraries were created for the original receiver, a RubyArray they reject makes the
             * caller look for another instance.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert (!(receiver instanceof RubyArray)) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver instanceof RubyArray)) {
                    return false;
                }
                if (!receiverRubyLibrary_.accepts(receiver)) {
                    return false;
                }
                if (!receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * Delegates directly, with no helpers and no state bit. The assertions check the
             * receiver type and that this node has been adopted into a tree before use.
             */
            @Override
            public boolean hasLanguage(Object receiver_) {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.getLanguage();
            }

            /**
             * The state word is read once into a local. If bit 0 is set, the stored helpers are
             * passed. Otherwise the code leaves compiled code, invalidating it, and lets the
             * specialization both create the helpers and perform this first call. The caller
             * therefore gets a real result either way.
             */
            @Override
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1) != 0 /* is-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return array_.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(array_, allowSideEffects);
                }
            }

            /**
             * Every *_AndSpecialize method in both Cached classes follows this sequence: lock,
             * create helpers, publish the state bit, unlock, then delegate. hasLock records
             * whether the finally block still owns the lock, so the lock is released exactly once
             * whether helper creation throws or the delegated call throws.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject array, boolean allowSideEffects) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Reading state_ after locking picks up any bits other specializations have
                // published in the meantime. OR-ing the new bit into that value keeps their bits
                // intact.
                int state = state_;
                try {
                    // insert makes the new node a child of this library node, so it joins the same
                    // tree and is adopted along with it.
                    this.toDisplayStringNode__dispatchNode_ = this.insert(DispatchNode.create());
                    this.toDisplayStringNode__kernelToSNode_ = this.insert(KernelNodes.ToSNode.create());
                    // Both helper fields are written before the bit. A thread that sees 0b1
                    // through the volatile read of state_ therefore never passes a null helper.
                    state_ = state = state | 0b1 /* add-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */;
                    // The lock is released before delegating. The Ruby-level call may run
                    // arbitrary code, or call back into this library and reach another
                    // specialization, and must not do so while holding the lock.
                    lock.unlock();
                    hasLock = false;
                    return array.toDisplayString(allowSideEffects, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The cost is derived from bit 0 alone. With state 0b10, where only identityHashCode
             * is specialized, it reports UNINITIALIZED; with 0b1 or 0b11 it reports MONOMORPHIC.
             */
            @Override
            @SuppressWarnings("static-method")
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Bit 1 (value 2) guards the object-id node. When the bit is clear, the specialization
             * below creates the node and computes the first hash.
             */
            @Override
            public int identityHashCode(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10) != 0 /* is-active identityHashCode(RubyDynamicObject, ObjectIDNode) */) {
                    return array_.identityHashCode(identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(array_);
                }
            }

            /**
             * The object-id node is the only helper, and no shared field is touched, so there are
             * no null checks here.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.identityHashCodeNode__objectIDNode_ = this.insert(BasicObjectNodes.ObjectIDNode.create());
                    state_ = state = state | 0b10 /* add-active identityHashCode(RubyDynamicObject, ObjectIDNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 2 (value 4) guards a condition profile rather than a node. The other argument
             * goes to the array's method untouched.
             */
            protected TriState isIdenticalOrUndefined(Object receiverValue_, Object other) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100) != 0 /* is-active isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */) {
                    return array_.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(array_, other);
                }
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject array, Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Profiles are plain objects, not child nodes, so the field is assigned
                    // without insert.
                    this.isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    state_ = state = state | 0b100 /* add-active isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return array.isIdenticalOrUndefined(other, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Delegates directly. Only getMetaObject below needs a helper.
             */
            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.hasMetaObject();
            }

            /**
             * Bit 3 (value 8) guards the logical-class node that getMetaObject uses to find the
             * class it returns.
             */
            @Override
            public Object getMetaObject(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000) != 0 /* is-active getMetaObject(RubyDynamicObject, LogicalClassNode) */) {
                    return array_.getMetaObject(getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(array_);
                }
            }

            /**
             * The return type is narrowed to RubyClass here, while the public message returns
             * Object.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.getMetaObjectNode__classNode_ = this.insert(LogicalClassNode.create());
                    state_ = state = state | 0b1000 /* add-active getMetaObject(RubyDynamicObject, LogicalClassNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.getMetaObject(this.getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Neither hasArrayElements nor getArraySize takes helpers, so both always go straight
             * to the array.
             */
            @Override
            public boolean hasArrayElements(Object receiver_) {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.hasArrayElements();
            }

            @Override
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.getArraySize();
            }

            /**
             * Bit 4 (value 16). The fast path passes the shared error profile together with the
             * read-specific dispatch node, and both must be non-null once the bit is set.
             */
            @Override
            public Object readArrayElement(Object receiverValue_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000) != 0 /* is-active readArrayElement(RubyDynamicObject, long, BranchProfile, DispatchNode) */) {
                    return array_.readArrayElement(index, error, readArrayElementNode__dispatch_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(array_, index);
                }
            }

            /**
             * Declares only InvalidArrayIndexException. Any exception the delegate throws
             * propagates after the finally block has released the lock, if it was still held.
             */
            private Object readArrayElementNode_AndSpecialize(RubyArray array, long index) throws InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The null check lets read, write and remove share a single profile. If
                    // writeArrayElement specialized first, its profile is reused here.
                    if (this.error == null) {
                        this.error = BranchProfile.create();
                    }
                    // The dispatch node is always new. It belongs to readArrayElement alone, even
                    // though the profile may already exist.
                    this.readArrayElementNode__dispatch_ = this.insert(DispatchNode.create());
                    state_ = state = state | 0b10000 /* add-active readArrayElement(RubyDynamicObject, long, BranchProfile, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.readArrayElement(index, this.error, this.readArrayElementNode__dispatch_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 5 (value 32). Like the read path, it pairs the shared error profile with its own
             * dispatch node, and it returns nothing.
             */
            @Override
            public void writeArrayElement(Object receiverValue_, long index,
                            Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000) != 0 /* is-active writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, DispatchNode) */) {
                    array_.writeArrayElement(index, value, error, writeArrayElementNode__dispatch_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(array_, index, value);
                }
            }

            /**
             * Same steps as the read specialization: the shared profile is created only if absent,
             * the write-specific dispatch node is always created, and bit 5 is published
             * afterwards.
             */
            private void writeArrayElementNode_AndSpecialize(RubyArray array, long index, Object value) throws InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.error == null) {
                        this.error = BranchProfile.create();
                    }
                    this.writeArrayElementNode__dispatch_ = this.insert(DispatchNode.create());
                    state_ = state = state | 0b100000 /* add-active writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    array.writeArrayElement(index, value, this.error, this.writeArrayElementNode__dispatch_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 6 (value 64). The delegate takes the dispatch node before the profile, the
             * reverse of the read and write messages.
             */
            @Override
            public void removeArrayElement(Object receiverValue_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000) != 0 /* is-active removeArrayElement(RubyDynamicObject, long, DispatchNode, BranchProfile) */) {
                    array_.removeArrayElement(index, removeArrayElementNode__dispatch_, error);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(array_, index);
                }
            }

            private void removeArrayElementNode_AndSpecialize(RubyArray array, long index) throws InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The node is created before the shared profile here. The order is harmless
                    // because both are assigned before bit 6 is published.
                    this.removeArrayElementNode__dispatch_ = this.insert(DispatchNode.create());
                    if (this.error == null) {
                        this.error = BranchProfile.create();
                    }
                    state_ = state = state | 0b1000000 /* add-active removeArrayElement(RubyDynamicObject, long, DispatchNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    array.removeArrayElement(index, this.removeArrayElementNode__dispatch_, this.error);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The readability check takes only the index. The modifiable, insertable and removable
             * checks that follow have no state bit either.
             */
            @Override
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert receiver_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiver_;
                return array_.isArrayElementReadable(index);
            }

            @Override
            public boolean isArrayElementModifiable(Object receiverValue_, long index) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                // The nested RubyLibrary fixed at construction is passed directly, so nothing
                // needs specializing. The insertable and removable checks below do the same.
                RubyLibrary receiver__ = this.receiverRubyLibrary_;
                return array_.isArrayElementModifiable(index, receiver__);
            }

            @Override
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                RubyLibrary receiver__ = this.receiverRubyLibrary_;
                return array_.isArrayElementInsertable(index, receiver__);
            }

            @Override
            public boolean isArrayElementRemovable(Object receiverValue_, long index) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                RubyLibrary receiver__ = this.receiverRubyLibrary_;
                return array_.isArrayElementRemovable(index, receiver__);
            }

            /**
             * Bit 7 (value 128) guards the isPointer dispatch node and its boolean cast node.
             */
            @Override
            public boolean isPointer(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000) != 0 /* is-active isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return array_.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(array_);
                }
            }

            private boolean isPointerNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // PRIVATE_RETURN_MISSING is the configuration used by most dispatch nodes in
                    // this class. readArrayElement, writeArrayElement, removeArrayElement,
                    // getMembers and the default nodes of readMember and removeMember use create()
                    // without arguments.
                    this.isPointerNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isPointerNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    state_ = state = state | 0b10000000 /* add-active isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 8 (value 256). Two of its four helpers are shared: errorProfile and the
             * exception translator.
             */
            @Override
            public long asPointer(Object receiverValue_) throws UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000) != 0 /* is-active asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return array_.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(array_);
                }
            }

            private long asPointerNode_AndSpecialize(RubyDynamicObject array) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Both shared helpers are created only if missing. toNative, readMember or
                    // another message may already have created them, and this keeps a single
                    // instance that every user keeps passing.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.asPointerNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.translateRubyException == null) {
                        // The translator is a node, so it is inserted. The branch profile above is
                        // assigned plainly.
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.asPointerNode__longCastNode_ = this.insert(LongCastNode.create());
                    state_ = state = state | 0b100000000 /* add-active asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 9 (value 512). It shares errorProfile with asPointer and the member messages and
             * owns its dispatch node.
             */
            @Override
            public void toNative(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000) != 0 /* is-active toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    array_.toNative(errorProfile, toNativeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(array_);
                }
            }

            private void toNativeNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.toNativeNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_ = state = state | 0b1000000000 /* add-active toNative(RubyDynamicObject, BranchProfile, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    array.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 10 (value 1024) guards a PRIVATE_RETURN_MISSING dispatch node and a cast node
             * for hasMembers.
             */
            @Override
            public boolean hasMembers(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000) != 0 /* is-active hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return array_.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(array_);
                }
            }

            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.hasMembersNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.hasMembersNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    state_ = state = state | 0b10000000000 /* add-active hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 11 (value 2048). The context is fetched from the stored reference on every call
             * rather than kept in a field, so each call receives what the reference currently
             * returns.
             */
            @Override
            public Object getMembers(Object receiverValue_, boolean includeInternal) throws UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000000) != 0 /* is-active getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext context = rubyLanguageContextReference__.get();
                    return array_.getMembers(includeInternal, context, getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(array_, includeInternal);
                }
            }

            private Object getMembersNode_AndSpecialize(RubyDynamicObject array, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The reference is looked up at most once per node. A later specialization of
                    // this message reuses it instead of looking it up again.
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1;
                    }
                    RubyContext context = rubyLanguageContextReference__1.get();
                    this.getMembersNode__dispatchNode_ = this.insert(DispatchNode.create());
                    state_ = state = state | 0b100000000000 /* add-active getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.getMembers(includeInternal, context, this.getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 12 (value 4096) is the widest read path. It passes ten arguments after the name:
             * the constructor's object library, six shared helpers and two dispatch nodes of its
             * own.
             */
            @Override
            public Object readMember(Object receiverValue_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000000) != 0 /* is-active readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.readMember(member, objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(array_, member);
                }
            }

            private Object readMemberNode_AndSpecialize(RubyDynamicObject array, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The local just carries the object library from the constructor. Nothing is
                    // created for it here.
                    DynamicObjectLibrary objectLibrary__ = null;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    // The shared respond-to and name-conversion nodes keep any instance an earlier
                    // member specialization created. The two readMember dispatch nodes that follow
                    // are always created fresh.
                    if (this.definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.readMemberNode__dispatch_ = this.insert(DispatchNode.create());
                    this.readMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    // Both condition profiles are shared. ivarFoundProfile may already exist from
                    // isMemberReadable, isMemberInvocable or isMemberInternal.
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 0b1000000000000 /* add-active readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return array.readMember(member, objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 13 (value 8192). It passes the RubyLibrary created in the constructor, alongside
             * a field-write node and shared helpers.
             */
            @Override
            public void writeMember(Object receiverValue_, String member,
                            Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000000) != 0 /* is-active writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    RubyLibrary receiverLibrary__ = this.receiverRubyLibrary_;
                    array_.writeMember(member, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, receiverLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(array_, member, value);
                }
            }

            private void writeMemberNode_AndSpecialize(RubyDynamicObject array, String member,
                            Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The RubyLibrary local is assigned from the constructor's field, not created,
                    // so writeMember's specialization adds only a field-write node and a dispatch
                    // node of its own.
                    RubyLibrary receiverLibrary__ = null;
                    this.writeMemberNode__writeObjectFieldNode_ = this.insert(WriteObjectFieldNode.create());
                    this.writeMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    receiverLibrary__ = this.receiverRubyLibrary_;
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 0b10000000000000 /* add-active writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    array.writeMember(member, value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, receiverLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 14 (value 16384). It takes nine helpers and this instance as the final argument.
             */
            @Override
            public void removeMember(Object receiverValue_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000000000) != 0 /* is-active removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    // Passing this as the InteropLibrary argument lets the delegate send further
                    // interop messages to the receiver through this same adopted cached instance.
                    InteropLibrary interop__ = this;
                    array_.removeMember(member, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, interop__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(array_, member);
                }
            }

            private void removeMemberNode_AndSpecialize(RubyDynamicObject array, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    InteropLibrary interop__ = null;
                    // Three removeMember-only nodes are created: a name converter separate from
                    // the shared one, a dispatch node with the default configuration, and one with
                    // PRIVATE_RETURN_MISSING.
                    this.removeMemberNode__foreignToRubyNode_ = this.insert(ForeignToRubyNode.create());
                    this.removeMemberNode__removeInstanceVariableNode_ = this.insert(DispatchNode.create());
                    this.removeMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // The interop argument is this node itself, assigned before the bit is
                    // published, just as on the fast path.
                    interop__ = this;
                    state_ = state = state | 0b100000000000000 /* add-active removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    array.removeMember(member, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException,
                                    this.errorProfile, interop__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 15 (value 32768). The arguments array is forwarded unchanged, and the
             * ForeignToRubyArgumentsNode passed along with it is responsible for converting it.
             */
            @Override
            public Object invokeMember(Object receiverValue_, String member,
                            Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000000000) != 0 /* is-active invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return array_.invokeMember(member, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(array_, member, arguments);
                }
            }

            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject array, String member,
                            Object[] arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Two distinct dispatch nodes of the same configuration are created. Sharing
                    // one would merge the call-site state of both parameters.
                    this.invokeMemberNode__dispatchDynamic_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.invokeMemberNode__dispatchMember_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.invokeMemberNode__foreignToRubyArgumentsNode_ = this.insert(ForeignToRubyArgumentsNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 0b1000000000000000 /* add-active invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode,
                                        BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return array.invokeMember(member, arguments, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 16 (value 65536). It uses the shared respond-to node, name converter and both
             * condition profiles, plus its own dispatch and cast nodes.
             */
            @Override
            public boolean isMemberReadable(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000000000) != 0 /* is-active isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberReadable(member, objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(array_, member);
                }
            }

            /**
             * Same pattern as readMember for the shared fields. The dispatch and cast nodes are
             * specific to this check and are always created anew.
             */
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary objectLibrary__ = null;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    this.isMemberReadableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberReadableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 0b10000000000000000 /* add-active isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberReadable(member, objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 17 (value 131072). The modifiable, removable and insertable checks share one
             * layout: both nested libraries, their own dispatch and cast nodes, the shared
             * dynamicProfile, and the shared nameToRubyNode.
             */
            @Override
            public boolean isMemberModifiable(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000000000000) != 0 /* is-active isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary receiverLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberModifiable(member, receiverLibrary__, objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(array_, member);
                }
            }

            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Both nested libraries come from the constructor. Only the dispatch node, the
                    // cast node and possibly the shared profile and converter are created here.
                    DynamicObjectLibrary objectLibrary__ = null;
                    RubyLibrary receiverLibrary__ = null;
                    receiverLibrary__ = this.receiverRubyLibrary_;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberModifiableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberModifiableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 0b100000000000000000 /* add-active isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberModifiable(member, receiverLibrary__, objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 18 (value 262144). Its helpers are the same kinds as in the modifiable check,
             * but the dispatch and cast nodes are separate instances.
             */
            @Override
            public boolean isMemberRemovable(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000000000000) != 0 /* is-active isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary receiverLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberRemovable(member, receiverLibrary__, objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(array_, member);
                }
            }

            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary objectLibrary__ = null;
                    RubyLibrary receiverLibrary__ = null;
                    receiverLibrary__ = this.receiverRubyLibrary_;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberRemovableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberRemovableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 0b1000000000000000000 /* add-active isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberRemovable(member, receiverLibrary__, objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 19 (value 524288) completes the trio of modification checks.
             */
            @Override
            public boolean isMemberInsertable(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000000000000) != 0 /* is-active isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary receiverLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberInsertable(member, receiverLibrary__, objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(array_, member);
                }
            }

            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary objectLibrary__ = null;
                    RubyLibrary receiverLibrary__ = null;
                    receiverLibrary__ = this.receiverRubyLibrary_;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberInsertableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberInsertableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 0b10000000000000000000 /* add-active isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberInsertable(member, receiverLibrary__, objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 20 (value 1048576). It has the same helper set as isMemberReadable, but with its
             * own dispatch and cast nodes.
             */
            @Override
            public boolean isMemberInvocable(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000000000000000) != 0 /* is-active isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                                 */) {
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberInvocable(member, objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(array_, member);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary objectLibrary__ = null;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    this.isMemberInvocableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInvocableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 0b100000000000000000000 /* add-active isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberInvocable(member, objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 21 (value 2097152). It passes two respond-to nodes: the shared
             * default-configured definedNode and its own node created with PUBLIC.
             */
            @Override
            public boolean isMemberInternal(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000000000000000) != 0 /* is-active isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile,
                                 ConditionProfile) */) {
                    DynamicObjectLibrary objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return array_.isMemberInternal(member, objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile,
                                    ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(array_, member);
                }
            }

            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary objectLibrary__ = null;
                    objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    // The PUBLIC respond-to node is always created for this message. Only
                    // definedNode is reused when present.
                    this.isMemberInternalNode__definedPublicNode_ = this.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    this.isMemberInternalNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInternalNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 0b1000000000000000000000 /* add-active isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode,
                                    ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return array.isMemberInternal(member, objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_,
                                    this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 22 (value 4194304). It uses the shared name converter and dynamicProfile with
             * its own dispatch and cast nodes.
             */
            @Override
            public boolean hasMemberReadSideEffects(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000000000000000) != 0 /* is-active hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode)
                                 */) {
                    return array_.hasMemberReadSideEffects(member, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(array_, member);
                }
            }

            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberReadSideEffectsNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberReadSideEffectsNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    state_ = state = state | 0b10000000000000000000000 /* add-active hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.hasMemberReadSideEffects(member, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 23 (value 8388608). It mirrors the read side-effects check with separate
             * dispatch and cast nodes.
             */
            @Override
            public boolean hasMemberWriteSideEffects(Object receiverValue_, String member) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100000000000000000000000) != 0 /* is-active hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile,
                                 BooleanCastNode) */) {
                    return array_.hasMemberWriteSideEffects(member, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(array_, member);
                }
            }

            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject array, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberWriteSideEffectsNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberWriteSideEffectsNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    state_ = state = state | 0b100000000000000000000000 /* add-active hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode)
                                     */;
                    lock.unlock();
                    hasLock = false;
                    return array.hasMemberWriteSideEffects(member, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 24 (value 16777216). A respond-to node created with PUBLIC is its only helper.
             */
            @Override
            public boolean isInstantiable(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b1000000000000000000000000) != 0 /* is-active isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return array_.isInstantiable(isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(array_);
                }
            }

            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.isInstantiableNode__doesRespond_ = this.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    state_ = state = state | 0b1000000000000000000000000 /* add-active isInstantiable(RubyDynamicObject, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.isInstantiable(this.isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 25 (value 33554432) is the highest bit this class uses. Twenty-six flags fit in
             * the 32-bit state word.
             */
            @Override
            public Object instantiate(Object receiverValue_,
                            Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10000000000000000000000000) != 0 /* is-active instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return array_.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(array_, arguments);
                }
            }

            private Object instantiateNode_AndSpecialize(RubyDynamicObject array, Object[] arguments) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // This dispatch node uses PUBLIC_RETURN_MISSING, unlike the
                    // PRIVATE_RETURN_MISSING or default configuration used by the other dispatch
                    // nodes in this class.
                    this.instantiateNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    this.instantiateNode__foreignToRubyArgumentsNode_ = this.insert(ForeignToRubyArgumentsNode.create());
                    state_ = state = state | 0b10000000000000000000000000 /* add-active instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */;
                    lock.unlock();
                    hasLock = false;
                    return array.instantiate(arguments, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }

        /**
         * Serves any RubyArray without adoption or stored helpers. Every method obtains uncached
         * helpers per call and is marked TruffleBoundary, so compiled callers call it rather than
         * inlining it.
         */
        @GeneratedBy(RubyArray.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Looked up once when the instance is built. getMembers reads the current context
             * through it on each call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached() {
            }

            /**
             * Accepts any RubyArray. Unlike the cached variant, it holds no per-receiver libraries
             * that could reject a receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert (!(receiver instanceof RubyArray)) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof RubyArray;
            }

            /**
             * Returning false keeps this instance out of node trees. That is also why its methods
             * assert accepts rather than adoption.
             */
            @Override
            @SuppressWarnings("static-method")
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC because one instance handles every RubyArray receiver with no
             * specialization.
             */
            @Override
            @SuppressWarnings("static-method")
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Cast to RubyDynamicObject for messages whose target method is available on that
                // type. Array-specific messages further down cast to RubyArray.
                RubyDynamicObject array_ = (RubyDynamicObject) receiver;
                return array_.hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiver;
                return array_.getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiverValue_, boolean allowSideEffects) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array = (RubyDynamicObject) receiverValue_;
                // The uncached to_s helper is obtained through KernelNodesFactory.ToSNodeFactory,
                // where the cached path calls KernelNodes.ToSNode.create().
                return array.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiverValue__) {
                assert accepts(receiverValue__) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue__;
                return array_.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiverValue__, Object other) {
                assert accepts(receiverValue__) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array = (RubyDynamicObject) receiverValue__;
                // An uncached condition profile records nothing, so no state survives from one
                // call to the next.
                return array.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiver;
                return array_.hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // The uncached logical-class node comes from LogicalClassNodeGen. This method
                // declares no checked exception.
                return array_.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiver;
                return array_.hasArrayElements();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiver;
                return array_.getArraySize();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiverValue_, long index) throws InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                // A new call gets the uncached branch profile and dispatch node each time. Only
                // InvalidArrayIndexException is declared.
                return array_.readArrayElement(index, BranchProfile.getUncached(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiverValue_, long index,
                            Object value) throws InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                array_.writeArrayElement(index, value, BranchProfile.getUncached(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object receiverValue_, long index) throws InvalidArrayIndexException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                // Argument order matches the cached path, with the dispatch node before the
                // profile.
                array_.removeArrayElement(index, DispatchNode.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiver;
                return array_.isArrayElementReadable(index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                // The RubyLibrary is fetched uncached for this array on each call, where the
                // cached variant reuses the instance built in its constructor.
                return array_.isArrayElementModifiable(index, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                return array_.isArrayElementInsertable(index, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object receiverValue_, long index) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyArray array_ = (RubyArray) receiverValue_;
                return array_.isArrayElementRemovable(index, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // The uncached dispatch node is requested with PRIVATE_RETURN_MISSING, matching
                // the configuration of the cached isPointer node.
                return array_.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiverValue_) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Every asPointer helper is uncached, including the exception translator that the
                // cached path shares with the member messages.
                return array_.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void toNative(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                array_.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiverValue_, boolean includeInternal) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // The context comes from the reference captured at construction. The cached
                // variant looks up its reference lazily instead.
                return array_.getMembers(includeInternal, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiverValue_, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // The object library is fetched uncached for this array. Both condition-profile
                // parameters receive uncached profiles.
                return array_.readMember(member, DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(),
                                DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiverValue_, String member,
                            Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Same argument order as the cached writeMember, with every helper obtained
                // uncached.
                array_.writeMember(member, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(array_),
                                ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeMember(Object receiverValue_, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Passes this uncached library as the interop argument, so any callback the
                // delegate makes on the receiver also runs uncached.
                array_.removeMember(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(),
                                ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiverValue_, String member,
                            Object... arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Both dispatch parameters receive uncached nodes with the same configuration, as
                // in the cached layout.
                return array_.invokeMember(member, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(),
                                BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.isMemberReadable(member, DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Both the RubyLibrary and the object library are fetched uncached for this array,
                // then passed in the same order as the cached variant uses.
                return array_.isMemberModifiable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_), DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberRemovable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.isMemberRemovable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_), DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.isMemberInsertable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(array_), DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.isMemberInvocable(member, DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING),
                                ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Supplies a default respond-to node and one requested with PUBLIC, matching the
                // two nodes the cached isMemberInternal passes.
                return array_.isMemberInternal(member, DYNAMIC_OBJECT_LIBRARY_.getUncached(array_), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC),
                                DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(),
                                ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.hasMemberReadSideEffects(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(),
                                BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiverValue_, String member) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.hasMemberWriteSideEffects(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(),
                                BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // PUBLIC respond-to configuration, as in the cached isInstantiable.
                return array_.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object instantiate(Object receiverValue_, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Requests PUBLIC_RETURN_MISSING, the same configuration the cached instantiate
                // specialization uses.
                return array_.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING),
                                ForeignToRubyArgumentsNodeGen.getUncached());
            }
        }
    }

    /**
     * RubyLibrary export for RubyArray, covering frozen and taint state. It has the same
     * cached/uncached split and registration arguments as the interop export.
     */
    @GeneratedBy(RubyArray.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubyArray.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Mirrors the interop export: a new Uncached is returned per request, and the receiver
            // serves only for the assertion.
            assert receiver instanceof RubyArray;
            RubyLibrary lib = new Uncached();
            return lib;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyArray;
            return new Cached(receiver);
        }

        /**
         * Holds one nested object library and per-message helpers. freeze uses bit 0, taint bit 1
         * and untaint bit 2 of its own state word, which is independent of the interop state.
         */
        @GeneratedBy(RubyArray.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Built for the receiver in the constructor. It is required by accepts and is the only
             * dependency of isFrozen and isTainted.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Null until taint or untaint specializes. Whichever runs first looks it up, and the
             * other reuses it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            @Node.Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            @Node.Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            /**
             * taint and untaint each keep a separate write node and a separate branch profile;
             * nothing is shared between them.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;
            @Node.Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            Cached(Object originalReceiver) {
                RubyArray receiver_ = (RubyArray) originalReceiver;
                this.receiverDynamicObjectLibrary_ = super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver_));
            }

            /**
             * A receiver passes only if it is a RubyArray and the object library built for the
             * original receiver accepts it.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert (!(receiver instanceof RubyArray)) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver instanceof RubyArray)) {
                    return false;
                }
                if (!receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * Adoption is asserted by checking for a root node instead of calling assertAdopted as
             * the interop methods do.
             */
            @Override
            public void freeze(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                // Bit 0 (value 1) guards the field-write node that freeze passes to the array.
                if ((state & 0b1) != 0 /* is-active freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    array_.freeze(freezeNode__writeFrozenNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(array_);
                }
            }

            private void freezeNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.freezeNode__writeFrozenNode_ = this.insert(WriteObjectFieldNode.create());
                    state_ = state = state | 0b1 /* add-active freeze(RubyDynamicObject, WriteObjectFieldNode) */;
                    lock.unlock();
                    hasLock = false;
                    array.freeze(this.freezeNode__writeFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Like the interop cost, this is derived from bit 0 alone. State 0b110, with only
             * taint and untaint specialized, reports UNINITIALIZED.
             */
            @Override
            @SuppressWarnings("static-method")
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-active freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * No state bit: the constructor's object library is the only argument, so there is
             * nothing to specialize.
             */
            @Override
            public boolean isFrozen(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyArray array_ = (RubyArray) receiverValue_;
                DynamicObjectLibrary readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                return array_.isFrozen(readFrozenNode__);
            }

            @Override
            public boolean isTainted(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyArray array_ = (RubyArray) receiverValue_;
                DynamicObjectLibrary readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                return array_.isTainted(readTaintedNode__);
            }

            /**
             * Bit 2 is value 4 for untaint; here bit 1 (value 2) guards taint. This library passes
             * itself as the RubyLibrary argument, so the delegate's library calls on the receiver
             * go through this adopted cached instance.
             */
            @Override
            public void taint(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b10) != 0 /* is-active taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    RubyLibrary library__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // The context is re-read from the stored reference on each call. That
                    // reference is non-null once bit 1 is set, because the specialization assigns
                    // it before publishing.
                    RubyContext context = rubyLanguageContextReference__.get();
                    array_.taint(library__, taintNode__writeTaintNode_, taintNode__errorProfile_, context);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(array_);
                }
            }

            private void taintNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLibrary library__ = null;
                    library__ = this;
                    this.taintNode__writeTaintNode_ = this.insert(WriteObjectFieldNode.create());
                    // This profile belongs to taint alone and is assigned unconditionally, unlike
                    // the null-guarded shared profiles of the interop class.
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    // The reference lookup is shared with untaint: the lookup runs only if the
                    // field is still null, and the result is stored for both messages.
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1;
                    }
                    RubyContext context = rubyLanguageContextReference__1.get();
                    state_ = state = state | 0b10 /* add-active taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    array.taint(library__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, context);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 2 (value 4). The delegate takes the context before the profile, the reverse of
             * the argument order taint uses.
             */
            @Override
            public void untaint(Object receiverValue_) {
                assert receiverValue_ instanceof RubyArray : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyArray array_ = (RubyArray) receiverValue_;
                int state = state_;
                if ((state & 0b100) != 0 /* is-active untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    RubyLibrary library__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext context = rubyLanguageContextReference__.get();
                    array_.untaint(library__, untaintNode__writeTaintNode_, context, untaintNode__errorProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(array_);
                }
            }

            private void untaintNode_AndSpecialize(RubyDynamicObject array) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLibrary library__ = null;
                    library__ = this;
                    this.untaintNode__writeTaintNode_ = this.insert(WriteObjectFieldNode.create());
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1;
                    }
                    RubyContext context = rubyLanguageContextReference__1.get();
                    // The profile is created after the context is resolved. Both are in place
                    // before bit 2 is published.
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    state_ = state = state | 0b100 /* add-active untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    array.untaint(library__, this.untaintNode__writeTaintNode_, context, this.untaintNode__errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }

        /**
         * Uncached RubyLibrary. Like its interop counterpart, it is not adoptable, reports
         * MEGAMORPHIC, and fetches uncached helpers on every call.
         */
        @GeneratedBy(RubyArray.class)
        private static final class Uncached extends RubyLibrary {

            /**
             * Captured once at construction and dereferenced by taint and untaint on each call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert (!(receiver instanceof RubyArray)) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Any RubyArray is accepted; no nested library is consulted.
                return receiver instanceof RubyArray;
            }

            @Override
            @SuppressWarnings("static-method")
            public boolean isAdoptable() {
                return false;
            }

            @Override
            @SuppressWarnings("static-method")
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                array_.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // The object library is fetched uncached for this array on every call, where the
                // cached variant keeps one from its constructor.
                return array_.isFrozen(DYNAMIC_OBJECT_LIBRARY_.getUncached(array_));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                return array_.isTainted(DYNAMIC_OBJECT_LIBRARY_.getUncached(array_));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Passes this uncached library as the RubyLibrary argument, together with an
                // uncached write node and profile and the current context.
                array_.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), rubyLanguageContextReference_.get());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiverValue_) {
                assert accepts(receiverValue_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject array_ = (RubyDynamicObject) receiverValue_;
                // Same helpers as taint, in untaint's argument order with the context before the
                // profile.
                array_.untaint(this, WriteObjectFieldNodeGen.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }
        }
    }
}
// Checkstyle: resume
