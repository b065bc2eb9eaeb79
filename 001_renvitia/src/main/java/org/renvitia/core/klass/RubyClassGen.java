/*
 * Connects RubyClass receivers to Truffle's InteropLibrary and RubyLibrary messages, so that other
 * languages and the runtime can work with Ruby classes as interop objects. Each message passes the
 * call on to a method of RubyDynamicObject, RubyClass or RubyModule, and supplies the helper nodes
 * and profiles that method needs. The cached variants are nodes tied to one receiver's object
 * libraries. They build the helpers for a message the first time it is called, under the tree
 * lock, and then set that message's bit in a state word so that later calls take the fast path.
 * The uncached variants build nothing: they pass shared getUncached instances behind
 * TruffleBoundary calls, and the static initializer registers both exports for RubyClass.
 */
package org.renvitia.core.klass;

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
import org.renvitia.core.module.RubyModule;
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
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.objects.WriteObjectFieldNodeGen;

/**
 * Holder for the two library exports of RubyClass and for the library factories they share. Its
 * only runtime effect is the registration in the static initializer, which runs when the class is
 * initialized.
 */
@GeneratedBy(RubyClass.class)
final class RubyClassGen {

    /**
     * Private and empty, so no instance is ever made; everything here is reached through static
     * members and the registered exports.
     */
    private RubyClassGen() {
    }

    /**
     * Used only inside the accepts assertions, to check that a RubyClass receiver has no dynamic
     * dispatch target, because these exports bind statically to the RubyClass type.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Creates the cached DynamicObjectLibrary child in each Cached constructor, and gives an
     * uncached DynamicObjectLibrary for a receiver on every uncached readMember, isMember* and
     * isFrozen/isTainted call.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Creates the cached RubyLibrary child of the interop Cached node, and gives a per-receiver
     * uncached RubyLibrary for the uncached writeMember and
     * isMemberModifiable/Removable/Insertable calls.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Binds both exports to RubyClass, so that resolving InteropLibrary or RubyLibrary for a
        // RubyClass receiver finds the Cached and Uncached implementations below.
        LibraryExport.register(RubyClass.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * Factory for the InteropLibrary of a RubyClass. createCached gives a per-call-site
     * specializing node and createUncached gives a stateless slow-path instance.
     */
    @GeneratedBy(RubyClass.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Declares which library is implemented and for which receiver class. The accepts
            // methods below check the same RubyClass type.
            super(InteropLibrary.class, RubyClass.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            // The receiver is checked only by assertion and is not kept, so the returned Uncached
            // instance holds no per-receiver data apart from its context reference.
            assert receiver_ instanceof RubyClass;
            InteropLibrary uncached_ = new Uncached();
            return uncached_;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof RubyClass;
            // Each call gives a new Cached node whose child libraries are specialized for this
            // receiver; the caller must check accepts before using it for other receivers.
            return new Cached(receiver_);
        }

        /**
         * Specializing InteropLibrary node for RubyClass receivers. Every message except the plain
         * delegates (hasLanguage, getLanguage, hasMetaObject and the source and meta-name queries)
         * owns one bit of state_. While that bit is clear, the call deoptimizes, builds the
         * message's helpers under the lock, sets the bit and then delegates. Once the bit is set,
         * calls delegate straight away with the stored helpers.
         */
        @GeneratedBy(RubyClass.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Adopted child built for the first receiver in the constructor. accepts rejects
             * receivers it does not accept, and readMember and the isMember* queries pass it on as
             * their object library.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Adopted child built in the constructor. accepts requires it to accept the receiver
             * too. It is passed to writeMember and to isMemberModifiable, isMemberRemovable and
             * isMemberInsertable.
             */
            @Node.Child private RubyLibrary receiverRubyLibrary_;
            /**
             * One bit per specialized message: bit 0 is toDisplayString, then one bit in
             * declaration order, up to bit 32 for isMetaInstance. Thirty-three bits need a long.
             * It is written only under the lock and after the helper fields are assigned, and
             * because it is volatile, a thread that sees a bit set also sees those fields.
             * Compiled code treats it as a constant until it is invalidated.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_;
            /**
             * Shared by every message that takes an error profile (the array access messages,
             * asPointer, toNative, the member read, write, remove and invoke messages, and
             * instantiate). Whichever of them specializes first creates it, and later ones reuse
             * the same profile because of the null check.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Shared by getArraySize, the element read, write and remove messages, asPointer and
             * the member read, write, remove and invoke messages. It is created and adopted once
             * by whichever of them specializes first.
             */
            @Node.Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Shared by readMember, isMemberReadable, isMemberInvocable and isMemberInternal; the
             * first of these to specialize creates it, and the others find it already present.
             */
            @Node.Child private InternalRespondToNode definedNode;
            /**
             * Shared name converter for every member message (read, write, remove, invoke, the
             * isMember* queries and both side-effect queries). It is created at most once, on the
             * first of those specializations.
             */
            @Node.Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Shared by the same member messages as nameToRubyNode. Profiles are not nodes, so it
             * is assigned directly and not inserted.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * Shared by readMember, isMemberReadable, isMemberInvocable and isMemberInternal,
             * which all take a second condition profile after dynamicProfile.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Looked up once, when getMembers first specializes. Bit 17 is set only after this is
             * stored, so the getMembers fast path can dereference it without a null check.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Fields named after a message and a double underscore belong to that message alone.
             * Its slow path assigns them every time it runs, and no other message reads them.
             */
            @Node.Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Node.Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;
            @Node.Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;
            @Node.Child private LogicalClassNode getMetaObjectNode__classNode_;
            @Node.Child private DispatchNode hasArrayElementsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasArrayElementsNode__booleanCastNode_;
            @Node.Child private IntegerCastNode getArraySizeNode__integerCastNode_;
            @Node.Child private DispatchNode getArraySizeNode__dispatchNode_;
            @Node.Child private DispatchNode readArrayElementNode__dispatchNode_;
            @Node.Child private DispatchNode writeArrayElementNode__dispatchNode_;
            @Node.Child private DispatchNode removeArrayElementNode__dispatchNode_;
            @Node.Child private DispatchNode isArrayElementReadableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isArrayElementReadableNode__booleanCastNode_;
            @Node.Child private DispatchNode isArrayElementModifiableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isArrayElementModifiableNode__booleanCastNode_;
            @Node.Child private DispatchNode isArrayElementInsertableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isArrayElementInsertableNode__booleanCastNode_;
            @Node.Child private DispatchNode isArrayElementRemovableNode__dispatchNode_;
            @Node.Child private BooleanCastNode isArrayElementRemovableNode__booleanCastNode_;
            @Node.Child private DispatchNode isPointerNode__dispatchNode_;
            @Node.Child private BooleanCastNode isPointerNode__booleanCastNode_;
            @Node.Child private DispatchNode asPointerNode__dispatchNode_;
            @Node.Child private LongCastNode asPointerNode__longCastNode_;
            @Node.Child private DispatchNode toNativeNode__dispatchNode_;
            @Node.Child private DispatchNode hasMembersNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMembersNode__booleanCastNode_;
            @Node.Child private DispatchNode getMembersNode__dispatchNode_;
            /**
             * readMember takes two dispatch nodes: this one is created with the default
             * DispatchNode.create(), and the next one with PRIVATE_RETURN_MISSING. They are passed
             * in that order.
             */
            @Node.Child private DispatchNode readMemberNode__dispatch_;
            @Node.Child private DispatchNode readMemberNode__dispatchNode_;
            @Node.Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Node.Child private DispatchNode writeMemberNode__dispatchNode_;
            @Node.Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            /**
             * The second of removeMember's own dispatch nodes is created with default settings;
             * the third, removeMemberNode__dispatchNode_, uses PRIVATE_RETURN_MISSING.
             */
            @Node.Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Node.Child private DispatchNode removeMemberNode__dispatchNode_;
            /**
             * invokeMember keeps two separate dispatch nodes, both created with
             * PRIVATE_RETURN_MISSING. Each has its own inline cache, even though the configuration
             * is the same.
             */
            @Node.Child private DispatchNode invokeMemberNode__dispatchDynamic_;
            @Node.Child private DispatchNode invokeMemberNode__dispatchMember_;
            @Node.Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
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
             * Created with InternalRespondToNode.PUBLIC and used together with the shared
             * definedNode, which is created without that argument, so isMemberInternal can make
             * two respond-to checks.
             */
            @Node.Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Node.Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            /**
             * Created with InternalRespondToNode.PUBLIC; it is the only helper isInstantiable
             * needs.
             */
            @Node.Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            @Node.Child private DispatchNode instantiateNode__dispatchNode_;
            @Node.Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;
            @Node.Child private IsANode isMetaInstanceNode__isANode_;

            /**
             * Builds and adopts both child libraries for the given receiver. Their specializations
             * fix which receivers this node will later accept, so the constructor receiver decides
             * the node's scope.
             */
            Cached(Object receiver_) {
                super();
                RubyClass receiver = (RubyClass) receiver_;
                receiverDynamicObjectLibrary_ = (DynamicObjectLibrary) super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                receiverRubyLibrary_ = (RubyLibrary) super.insert((RubyLibrary) RUBY_LIBRARY_.create(receiver));
            }

            @Override
            public boolean accepts(Object receiver_) {
                // With assertions on, this rejects a RubyClass that also reports a dynamic
                // dispatch target, because such a receiver would not be meant to use this static
                // export.
                assert !(receiver_ instanceof RubyClass) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null: "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // The type test comes first, so the child library accepts calls below only ever
                // see RubyClass instances.
                if (!(receiver_ instanceof RubyClass)) {
                    return false;
                } else {
                    DynamicObjectLibrary receiverDynamicObjectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (!(receiverDynamicObjectLibrary__.accepts(receiver_))) {
                        return false;
                    }
                }
                // Both child libraries must accept the receiver. If either rejects it, the caller
                // has to fall back to another cached instance or to the uncached library.
                RubyLibrary receiverRubyLibrary__ = this.receiverRubyLibrary_;
                if (!(receiverRubyLibrary__.accepts(receiver_))) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public boolean hasLanguage(Object receiverObject) {
                // Plain delegate with no helper nodes, so it has no state bit and never
                // specializes; the assertAdopted check fails if this node was not adopted into a
                // tree.
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyClass) receiverObject).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiverObject) throws UnsupportedMessageException {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                // Delegates directly like hasLanguage; any UnsupportedMessageException comes from
                // RubyClass.getLanguage itself.
                assert assertAdopted(); return ((RubyClass) receiverObject).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiverObject_, boolean allowSideEffects) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                // The volatile state is read once into a local, so the bit test uses one snapshot
                // even if another thread specializes at the same moment.
                long state_ = this.state_;
                // Bit 0 (value 1). Once it is set, both toDisplayString helpers have been assigned
                // and adopted.
                if ((state_ & 0b1L) != 0 /* is-active toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return ((RubyDynamicObject)receiverObject).toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    // Specializing changes compilation-final fields, so execution moves to the
                    // interpreter and any compiled code that assumed the old state is invalidated
                    // before the fields change.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(((RubyDynamicObject)receiverObject), allowSideEffects);
                }
            }

            /**
             * Slow path for toDisplayString. It creates a default DispatchNode and a Kernel
             * ToSNode, publishes bit 0, releases the lock and then performs the same delegation as
             * the fast path, so the first call gives the same result as later ones.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject receiverObject, boolean allowSideEffects) {
                // The tree lock stops two threads from specializing this node at once; the second
                // thread to arrive simply replaces the helpers and sets the same bit again.
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    // insert adopts the new node as a child of this library, so it gets a parent
                    // and is compiled together with it.
                    toDisplayStringNode__dispatchNode_ = this.insert(DispatchNode.create());
                    toDisplayStringNode__kernelToSNode_ = this.insert(KernelNodes.ToSNode.create());
                    // The bit is set only after both helpers are stored, so a thread reading
                    // state_ never sees bit 0 without the nodes it guards.
                    this.state_ = state_ = state_ | 0b1;
                    // The lock is released before the delegated call, so dispatching through the
                    // new helpers does not happen inside the critical section.
                    lock_.unlock();
                    // The flag tells the finally block the lock is already released; if creating a
                    // helper throws, the flag is still true and finally releases the lock.
                    hasLock_ = false;
                    return receiverObject.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                long state_ = this.state_;
                // Only bit 0 is checked, so the reported cost is UNINITIALIZED until
                // toDisplayString has specialized and MONOMORPHIC after that, whatever the other
                // bits are.
                if ((state_ & 0b1) == 0 /* is-uninitialized toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public int identityHashCode(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 1 (value 2) guards identityHashCodeNode__objectIDNode_, the only helper
                // identityHashCode needs.
                if ((state_ & 0b10) != 0 /* is-active identityHashCode(RubyDynamicObject, ObjectIDNode) */) {
                    return ((RubyDynamicObject)receiverObject).identityHashCode(identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for identityHashCode. It creates and adopts an ObjectIDNode, sets bit 1,
             * drops the lock and delegates, so the first call already uses the stored node.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    identityHashCodeNode__objectIDNode_ = this.insert(BasicObjectNodes.ObjectIDNode.create());
                    this.state_ = state_ = state_ | 0b10;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.identityHashCode(identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            /**
             * Overrides the protected InteropLibrary message. Bit 2 (value 4) guards the single
             * ConditionProfile, and the result is the TriState the receiver computes for other.
             */
            protected TriState isIdenticalOrUndefined(Object receiverObject, Object other) {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObjectCasted = (RubyClass) receiverObject;
                long state_ = this.state_;
                if ((state_ & 0b100) != 0 /* is-active isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */) {
                    return ((RubyDynamicObject)receiverObjectCasted).isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(((RubyDynamicObject)receiverObjectCasted), other);
                }
            }

            /**
             * Slow path for isIdenticalOrUndefined. It needs only a fresh ConditionProfile, which
             * is assigned directly because profiles are not nodes.
             */
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject receiverObject, Object other) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    // Sets bit 2 after the profile is stored. The state value becomes the old bits
                    // ORed with 4, so any earlier specializations stay active.
                    this.state_ = state_ = state_ | 0b100;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasMetaObject(Object receiverObject) {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Plain delegate with no state bit; whether a meta object exists is decided
                // entirely by RubyClass.hasMetaObject.
                return ((RubyClass) receiverObject).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 3 (value 8) guards the LogicalClassNode that the receiver's getMetaObject
                // uses to find the class to report.
                if ((state_ & 0b1000) != 0 /* is-active getMetaObject(RubyDynamicObject, LogicalClassNode) */) {
                    return ((RubyDynamicObject)receiverObject).getMetaObject(getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for getMetaObject. It returns RubyClass, the delegate's own type, which
             * the public Object-returning method then widens.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    getMetaObjectNode__classNode_ = this.insert(LogicalClassNode.create());
                    this.state_ = state_ = state_ | 0b1000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.getMetaObject(getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasArrayElements(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 4 (value 16) guards the dispatch and boolean cast nodes: the receiver
                // dispatches a call and the cast turns the dispatched result into a Java boolean.
                if ((state_ & 0b10000) != 0 /* is-active hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for hasArrayElements. Both helpers belong to this message and are created
             * on every pass through here, with no null check.
             */
            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    // Created with PRIVATE_RETURN_MISSING, the same configuration used by most
                    // array, pointer and member helpers here; getMembers and toDisplayString use
                    // default DispatchNodes instead.
                    hasArrayElementsNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasArrayElementsNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b10000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public long getArraySize(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 5 (value 32). Besides its own integer cast and dispatch nodes, this message
                // uses the shared errorProfile and translateRubyException, which its slow path may
                // have found already present.
                if ((state_ & 0b100000) != 0 /* is-active getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return ((RubyDynamicObject)receiverObject).getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for getArraySize. The integer cast and dispatch node are always new; the
             * two shared helpers are created only if no earlier specialization made them.
             */
            private long getArraySizeNode_AndSpecialize(RubyDynamicObject receiverObject) throws UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    // The integer cast node turns the dispatched size into an int for the
                    // receiver, which then returns it as the long that getArraySize declares.
                    getArraySizeNode__integerCastNode_ = this.insert(IntegerCastNode.create());
                    // The null check means the first of the eleven messages that take errorProfile
                    // creates it, and every later one reuses that same profile.
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // Shared with the other array and member messages; inserted only once, so
                    // later specializations keep the node already adopted.
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    getArraySizeNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.state_ = state_ = state_ | 0b100000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public Object readArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 6 (value 64). The index is passed through unchanged; any range check and the
                // InvalidArrayIndexException come from the receiver's readArrayElement.
                if ((state_ & 0b1000000) != 0 /* is-active readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return ((RubyDynamicObject)receiverObject).readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                }
            }

            /**
             * Slow path for readArrayElement. Apart from the two shared helpers, only one dispatch
             * node is new; no cast node is needed because the element is returned as an Object.
             */
            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject receiverObject, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    readArrayElementNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.state_ = state_ = state_ | 0b1000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void writeArrayElement(Object receiverObject_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 7 (value 128). This message returns nothing, so the fast path just falls out
                // of the if after the delegated write.
                if ((state_ & 0b10000000) != 0 /* is-active writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    ((RubyDynamicObject)receiverObject).writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(((RubyDynamicObject)receiverObject), index, value);
                    return;
                }
            }

            /**
             * Slow path for writeArrayElement. Its throws clause lists UnsupportedTypeException
             * because the delegated write can reject the value's type.
             */
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject receiverObject, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // The dispatch node is always replaced, while the shared profile and
                    // translator above keep whatever instance is already there.
                    writeArrayElementNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.state_ = state_ = state_ | 0b10000000;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void removeArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 8 (value 256). Its helpers are the same kinds as writeArrayElement's, with
                // its own dispatch node.
                if ((state_ & 0b100000000) != 0 /* is-active removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    ((RubyDynamicObject)receiverObject).removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                    return;
                }
            }

            /**
             * Slow path for removeArrayElement. It follows the write slow path: reuse or create
             * the shared helpers, then a new dispatch node, then bit 8.
             */
            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject receiverObject, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    removeArrayElementNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.state_ = state_ = state_ | 0b100000000;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementReadable(Object receiverObject_, long index) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 9 (value 512). The readability test dispatches with the index and casts the
                // answer to boolean through this message's own pair of nodes.
                if ((state_ & 0b1000000000) != 0 /* is-active isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                }
            }

            /**
             * Slow path for isArrayElementReadable. It uses no shared helpers, so it only creates
             * its own dispatch and cast nodes before setting bit 9.
             */
            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject receiverObject, long index) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isArrayElementReadableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementReadableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b1000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementModifiable(Object receiverObject_, long index) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 10 (value 1024). It has the same shape as isArrayElementReadable but keeps
                // separate nodes, so the inline caches of the two queries do not mix.
                if ((state_ & 0b10000000000) != 0 /* is-active isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                }
            }

            /**
             * Slow path for isArrayElementModifiable. It creates its own dispatch and cast pair
             * and sets bit 10; nothing here touches the shared helpers.
             */
            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject receiverObject, long index) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isArrayElementModifiableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementModifiableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b10000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object receiverObject_, long index) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 11 (value 2048) guards isArrayElementInsertable's own dispatch and cast
                // pair.
                if ((state_ & 0b100000000000) != 0 /* is-active isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                }
            }

            /**
             * Slow path for isArrayElementInsertable. It uses the same pattern as the other
             * element queries and publishes bit 11 only after both helpers are stored.
             */
            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject receiverObject, long index) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isArrayElementInsertableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementInsertableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b100000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementRemovable(Object receiverObject_, long index) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 12 (value 4096) guards the isArrayElementRemovable pair.
                if ((state_ & 0b1000000000000) != 0 /* is-active isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(((RubyDynamicObject)receiverObject), index);
                }
            }

            /**
             * Slow path for isArrayElementRemovable. It creates the dispatch and cast nodes, sets
             * bit 12 and delegates with the index.
             */
            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject receiverObject, long index) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isArrayElementRemovableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementRemovableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b1000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isPointer(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 13 (value 8192). isPointer takes no index; it just dispatches and casts the
                // result to boolean.
                if ((state_ & 0b10000000000000) != 0 /* is-active isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for isPointer. It adopts its own dispatch and cast nodes and sets bit 13.
             */
            private boolean isPointerNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isPointerNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isPointerNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b10000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public long asPointer(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 14 (value 16384). The argument order differs from getArraySize: error
                // profile, dispatch node, translator, then the LongCastNode that gives the raw
                // address as a long.
                if ((state_ & 0b100000000000000) != 0 /* is-active asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for asPointer. The shared helpers are checked and created between the new
             * per-message nodes, in the same order the delegate takes its parameters.
             */
            private long asPointerNode_AndSpecialize(RubyDynamicObject receiverObject) throws UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    asPointerNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    asPointerNode__longCastNode_ = this.insert(LongCastNode.create());
                    this.state_ = state_ = state_ | 0b100000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void toNative(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 15 (value 32768). toNative uses the shared errorProfile but not
                // translateRubyException, and it declares no checked exceptions.
                if ((state_ & 0b1000000000000000) != 0 /* is-active toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    ((RubyDynamicObject)receiverObject).toNative(errorProfile, toNativeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                    return;
                }
            }

            /**
             * Slow path for toNative. It may create the shared error profile, always creates the
             * dispatch node, and sets bit 15.
             */
            private void toNativeNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    toNativeNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.state_ = state_ = state_ | 0b1000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.toNative(errorProfile, toNativeNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasMembers(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 16 (value 65536) guards hasMembers' own dispatch and cast pair.
                if ((state_ & 0b10000000000000000) != 0 /* is-active hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for hasMembers. It creates the pair, sets bit 16 and delegates with no
             * other argument.
             */
            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    hasMembersNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasMembersNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b10000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public Object getMembers(Object receiverObject_, boolean includeInternal) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 17 (value 131072). The context is fetched through the stored reference on
                // every call, not kept in a field, so each call uses the context current at that
                // time.
                if ((state_ & 0b100000000000000000) != 0 /* is-active getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return ((RubyDynamicObject)receiverObject).getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(((RubyDynamicObject)receiverObject), includeInternal);
                }
            }

            /**
             * Slow path for getMembers. It looks up the RubyLanguage context reference once and
             * keeps it, reads the current context from it, and uses a default DispatchNode;
             * includeInternal is passed through unchanged.
             */
            private Object getMembersNode_AndSpecialize(RubyDynamicObject receiverObject, boolean includeInternal) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    RubyContext getMembersNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // Only the first getMembers specialization calls lookupContextReference. A
                    // second pass after a race reuses the reference already stored.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    getMembersNode__dispatchNode_ = this.insert(DispatchNode.create());
                    this.state_ = state_ = state_ | 0b100000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiverObject_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 18 (value 262144). readMember takes the most helpers of any message: the
                // constructor's object library, two respond-to and name-conversion helpers, two
                // dispatch nodes, two profiles, the translator and the error profile.
                if ((state_ & 0b1000000000000000000) != 0 /* is-active readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // Not a new node: this is the child library created in the constructor, so the
                    // receiver's fields are read through a library that accepts was checked
                    // against.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for readMember. Six of its helpers are shared and are created only if
             * missing; its two dispatch nodes are always replaced.
             */
            private Object readMemberNode_AndSpecialize(RubyDynamicObject receiverObject, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    readMemberNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    // The default-configured dispatch node goes in readMemberNode__dispatch_ and
                    // the PRIVATE_RETURN_MISSING one in readMemberNode__dispatchNode_; the
                    // delegate receives them in that order.
                    readMemberNode__dispatch_ = this.insert(DispatchNode.create());
                    readMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b1000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object receiverObject_, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 19 (value 524288). writeMember passes the RubyLibrary child together with
                // its own WriteObjectFieldNode and dispatch node, and the shared name, profile and
                // error helpers.
                if ((state_ & 0b10000000000000000000) != 0 /* is-active writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // The RubyLibrary child from the constructor, handed to the receiver's
                    // writeMember.
                    RubyLibrary writeMemberNode__rubyLibrary__ = receiverRubyLibrary_;
                    ((RubyDynamicObject)receiverObject).writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(((RubyDynamicObject)receiverObject), name, value);
                    return;
                }
            }

            /**
             * Slow path for writeMember. Its throws clause omits UnsupportedTypeException, which
             * the public method declares, so only the fast path's declared type covers that case.
             */
            private void writeMemberNode_AndSpecialize(RubyDynamicObject receiverObject, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    // The field writer and the dispatch node are this message's own and are
                    // recreated here; the shared helpers below are kept if they already exist.
                    writeMemberNode__writeObjectFieldNode_ = this.insert(WriteObjectFieldNode.create());
                    writeMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    writeMemberNode__rubyLibrary__ = receiverRubyLibrary_;
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b10000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void removeMember(Object receiverObject_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 20 (value 1048576). Besides three removal helpers and the shared ones, this
                // library itself is passed as the InteropLibrary argument, so the receiver can
                // make further interop queries through this same cached node.
                if ((state_ & 0b100000000000000000000) != 0 /* is-active removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    ((RubyDynamicObject)receiverObject).removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                    return;
                }
            }

            /**
             * Slow path for removeMember. It creates a ForeignToRubyNode and two dispatch nodes of
             * its own, fills any missing shared helpers, then passes this library to the delegate.
             */
            private void removeMemberNode_AndSpecialize(RubyDynamicObject receiverObject, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    removeMemberNode__foreignToRubyNode_ = this.insert(ForeignToRubyNode.create());
                    removeMemberNode__removeInstanceVariableNode_ = this.insert(DispatchNode.create());
                    removeMemberNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // Assigning this instead of creating a new InteropLibrary means the delegate's
                    // interop queries reuse the specializations already gathered here.
                    removeMemberNode__interopLibrary__ = this;
                    this.state_ = state_ = state_ | 0b100000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiverObject_, String name, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 21 (value 2097152). The arguments array is passed as given; converting the
                // foreign arguments to Ruby values is left to the ForeignToRubyArgumentsNode
                // passed in.
                if ((state_ & 0b1000000000000000000000) != 0 /* is-active invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return ((RubyDynamicObject)receiverObject).invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(((RubyDynamicObject)receiverObject), name, arguments);
                }
            }

            /**
             * Slow path for invokeMember. It creates two dispatch nodes and an argument converter,
             * then fills any missing shared dynamicProfile, nameToRubyNode, translator and error
             * profile.
             */
            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject receiverObject, String name, Object[] arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    invokeMemberNode__dispatchDynamic_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    invokeMemberNode__dispatchMember_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    invokeMemberNode__foreignToRubyArgumentsNode_ = this.insert(ForeignToRubyArgumentsNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = this.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b1000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberReadable(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 22 (value 4194304). isMemberReadable uses the same library, respond-to,
                // name-conversion and profile helpers as readMember, plus its own dispatch and
                // cast pair.
                if ((state_ & 0b10000000000000000000000) != 0 /* is-active isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberReadable. The shared definedNode, nameToRubyNode and profiles
             * may already exist from readMember; only the dispatch node and the boolean cast are
             * always new.
             */
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    isMemberReadableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    isMemberReadableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b10000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 23 (value 8388608). Both child libraries are passed, RubyLibrary first,
                // together with this message's dispatch and cast pair and the shared profile and
                // name converter.
                if ((state_ & 0b100000000000000000000000) != 0 /* is-active isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberModifiable. It takes both child libraries from the
             * constructor, creates its own pair, and creates dynamicProfile and nameToRubyNode
             * only if missing.
             */
            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberModifiableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberModifiableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.state_ = state_ = state_ | 0b100000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberRemovable(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 24 (value 16777216). Same argument shape as isMemberModifiable, but with its
                // own dispatch and cast nodes.
                if ((state_ & 0b1000000000000000000000000) != 0 /* is-active isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberRemovable. Like the modifiable path, it reuses the
             * constructor's libraries and any shared helpers already present.
             */
            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberRemovableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberRemovableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.state_ = state_ = state_ | 0b1000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInsertable(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 25 (value 33554432) guards isMemberInsertable's own dispatch and cast pair.
                if ((state_ & 0b10000000000000000000000000) != 0 /* is-active isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberInsertable. It creates the pair, fills the two shared helpers
             * if needed and sets bit 25.
             */
            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberInsertableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberInsertableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    this.state_ = state_ = state_ | 0b10000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 26 (value 67108864). Argument shape is the same as isMemberReadable, with
                // this message's own dispatch and cast nodes.
                if ((state_ & 0b100000000000000000000000000) != 0 /* is-active isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberInvocable. It shares definedNode, nameToRubyNode and both
             * profiles with the readMember family and always creates its own dispatch and cast
             * pair.
             */
            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    isMemberInvocableNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    isMemberInvocableNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b100000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 27 (value 134217728). Two respond-to helpers are passed: the shared
                // definedNode, created without arguments, and this message's PUBLIC one.
                if ((state_ & 0b1000000000000000000000000000) != 0 /* is-active isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = receiverDynamicObjectLibrary_;
                    return ((RubyDynamicObject)receiverObject).isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for isMemberInternal. Three helpers are always new here (the PUBLIC
             * respond-to node, the dispatch node and the cast); the rest are shared.
             */
            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = this.insert(InternalRespondToNode.create());
                    }
                    isMemberInternalNode__definedPublicNode_ = this.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    isMemberInternalNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    isMemberInternalNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state_ = state_ | 0b1000000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberReadSideEffects(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 28 (value 268435456). The argument order here is name converter, dispatch
                // node, profile, cast.
                if ((state_ & 0b10000000000000000000000000000) != 0 /* is-active hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for hasMemberReadSideEffects. It reuses or creates nameToRubyNode and
             * dynamicProfile, and always creates its own dispatch and cast pair.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    hasMemberReadSideEffectsNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberReadSideEffectsNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b10000000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberWriteSideEffects(Object receiverObject_, String name) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 29 (value 536870912) guards the matching write-side query; its helpers
                // mirror the read-side one but are separate fields.
                if ((state_ & 0b100000000000000000000000000000) != 0 /* is-active hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return ((RubyDynamicObject)receiverObject).hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(((RubyDynamicObject)receiverObject), name);
                }
            }

            /**
             * Slow path for hasMemberWriteSideEffects. It follows the read-side path step by step
             * and publishes bit 29.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject receiverObject, String name) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = this.insert(ForeignToRubyNode.create());
                    }
                    hasMemberWriteSideEffectsNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberWriteSideEffectsNode__booleanCastNode_ = this.insert(BooleanCastNode.create());
                    this.state_ = state_ = state_ | 0b100000000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean isInstantiable(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 30 (value 1073741824). isInstantiable needs only the PUBLIC respond-to node.
                if ((state_ & 0b1000000000000000000000000000000) != 0 /* is-active isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return ((RubyDynamicObject)receiverObject).isInstantiable(isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                }
            }

            /**
             * Slow path for isInstantiable. It creates and adopts the PUBLIC InternalRespondToNode
             * and sets bit 30.
             */
            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isInstantiableNode__doesRespond_ = this.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    this.state_ = state_ = state_ | 0b1000000000000000000000000000000;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isInstantiable(isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public Object instantiate(Object receiverObject_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 31. The L suffix matters: without it the literal is the int
                // Integer.MIN_VALUE, which widens to a long with all upper 32 bits set and would
                // also appear to set bit 32.
                if ((state_ & 0b10000000000000000000000000000000L) != 0 /* is-active instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return ((RubyDynamicObject)receiverObject).instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(((RubyDynamicObject)receiverObject), arguments);
                }
            }

            /**
             * Slow path for instantiate. It creates the shared error profile if needed, a dispatch
             * node and an argument converter.
             */
            private Object instantiateNode_AndSpecialize(RubyDynamicObject receiverObject, Object[] arguments) throws UnsupportedMessageException {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    if (errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // The only dispatch node here built with PUBLIC_RETURN_MISSING; every other
                    // configured dispatch node in this class uses PRIVATE_RETURN_MISSING.
                    instantiateNode__dispatchNode_ = this.insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    instantiateNode__foreignToRubyArgumentsNode_ = this.insert(ForeignToRubyArgumentsNode.create());
                    // The L suffix again keeps the OR from sign-extending into bit 32 and above.
                    this.state_ = state_ = state_ | 0b10000000000000000000000000000000L;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public boolean hasSourceLocation(Object receiverObject) {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Plain delegate with no state bit; whether a source location exists is left to
                // RubyClass.
                return ((RubyClass) receiverObject).hasSourceLocation();
            }

            @Override
            public SourceSection getSourceLocation(Object receiverObject) throws UnsupportedMessageException {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Direct delegate; any UnsupportedMessageException comes from
                // RubyClass.getSourceLocation.
                return ((RubyClass) receiverObject).getSourceLocation();
            }

            @Override
            public boolean isMetaObject(Object receiverObject) {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Plain delegate: RubyClass decides whether it acts as a meta object.
                return ((RubyClass) receiverObject).isMetaObject();
            }

            @Override
            public Object getMetaQualifiedName(Object receiverObject) throws UnsupportedMessageException {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Direct delegate with no helper nodes; the qualified name object comes from
                // RubyClass.
                return ((RubyClass) receiverObject).getMetaQualifiedName();
            }

            @Override
            public Object getMetaSimpleName(Object receiverObject) throws UnsupportedMessageException {
                assert receiverObject instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Direct delegate, the simple-name counterpart of getMetaQualifiedName.
                return ((RubyClass) receiverObject).getMetaSimpleName();
            }

            @Override
            public boolean isMetaInstance(Object receiverObject_, Object instance) throws UnsupportedMessageException {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyClass receiverObject = (RubyClass) receiverObject_;
                long state_ = this.state_;
                // Bit 32, the highest bit in use and the reason state_ is a long. Unlike the other
                // specializing messages, the delegate is a RubyClass method and not a
                // RubyDynamicObject one.
                if ((state_ & 0b100000000000000000000000000000000L) != 0 /* is-active isMetaInstance(RubyClass, Object, IsANode) */) {
                    return receiverObject.isMetaInstance(instance, isMetaInstanceNode__isANode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMetaInstanceNode_AndSpecialize(receiverObject, instance);
                }
            }

            /**
             * Slow path for isMetaInstance. It creates and adopts an IsANode, sets bit 32 with a
             * long literal, and asks the receiver whether instance belongs to it.
             */
            private boolean isMetaInstanceNode_AndSpecialize(RubyClass receiverObject, Object instance) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    long state_ = this.state_;
                    isMetaInstanceNode__isANode_ = this.insert(IsANode.create());
                    this.state_ = state_ = state_ | 0b100000000000000000000000000000000L;
                    lock_.unlock();
                    hasLock_ = false;
                    return receiverObject.isMetaInstance(instance, isMetaInstanceNode__isANode_);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

        }

        /**
         * Stateless InteropLibrary for any RubyClass. Each message passes getUncached helper
         * instances and runs behind a TruffleBoundary, so compiled callers do not inline the
         * Ruby-side work.
         */
        @GeneratedBy(RubyClass.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Looked up once, when the instance is built; getMembers reads the current context
             * from it on each call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            /**
             * Only the type is checked: there are no child libraries, so any RubyClass is
             * accepted.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof RubyClass) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null: "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver_ instanceof RubyClass)) {
                    return false;
                } else {
                    return true;
                }
            }

            /**
             * Returning false keeps this shared instance out of node trees, so it is never given a
             * parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always MEGAMORPHIC, because one instance serves every receiver and does no
             * specialization.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to RubyDynamicObject where the cached variant casts to RubyClass; a
                // RubyClass receiver passes accepts, so either cast works on any accepted
                // receiver.
                return ((RubyDynamicObject)receiver).hasLanguage();
            }

            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject)receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiverObject_, boolean allowSideEffects) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same delegation as the cached fast path, with the uncached DispatchNode and
                // ToSNode in place of adopted ones.
                return receiverObject.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uses the uncached ObjectIDNode, so the hash comes from the same object-id logic
                // as the cached path.
                return receiverObject.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiverObject_, Object other) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Takes an uncached ConditionProfile, so no branch statistics are collected on
                // this path.
                return receiverObject.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegate, as in the cached variant.
                return ((RubyDynamicObject)receiver).hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uses LogicalClassNodeGen.getUncached where the cached path uses an adopted
                // LogicalClassNode.
                return receiverObject.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uses the same PRIVATE_RETURN_MISSING configuration as the cached path, in
                // uncached form.
                return receiverObject.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiverObject_) throws UnsupportedMessageException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Argument order matches the cached fast path: integer cast, error profile,
                // translator, dispatch node.
                return receiverObject.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiverObject_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Passes the index unchanged with uncached profile, translator and dispatch node.
                return receiverObject.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiverObject_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Delegates the write with uncached helpers; there is no state to update.
                receiverObject.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same helpers as the uncached write, without the value.
                receiverObject.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiverObject_, long index) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Each element query builds its helpers from getUncached calls on every
                // invocation.
                return receiverObject.isArrayElementReadable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiverObject_, long index) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                return receiverObject.isArrayElementModifiable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiverObject_, long index) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                return receiverObject.isArrayElementInsertable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object receiverObject_, long index) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                return receiverObject.isArrayElementRemovable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Pointer test through an uncached dispatch node and boolean cast.
                return receiverObject.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiverObject_) throws UnsupportedMessageException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Argument order matches the cached asPointer: profile, dispatch node, translator,
                // long cast.
                return receiverObject.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void toNative(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uncached profile and dispatch node; as in the cached variant, no exception
                // translator is passed.
                receiverObject.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same as the cached fast path but with getUncached helpers.
                return receiverObject.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiverObject_, boolean includeInternal) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // The context comes from the reference looked up at construction, with a
                // default-configured uncached DispatchNode.
                return receiverObject.getMembers(includeInternal, (RubyContext) rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiverObject_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // A DynamicObjectLibrary is fetched per call for this exact receiver, in place of
                // the cached child, so any RubyClass shape is handled.
                return receiverObject.readMember(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiverObject_, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Fetches the receiver's uncached RubyLibrary on each call and passes it where the
                // cached path passes its constructor child.
                receiverObject.writeMember(name, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverObject), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeMember(Object receiverObject_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // The same uncached ForeignToRubyNode is passed in both converter positions, and
                // this uncached library is passed as the InteropLibrary argument.
                receiverObject.removeMember(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiverObject_, String name, Object... arguments) throws UnsupportedMessageException, UnsupportedTypeException, UnknownIdentifierException, ArityException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Both dispatch arguments are the same uncached PRIVATE_RETURN_MISSING instance;
                // the cached path keeps two separate nodes there.
                return receiverObject.invokeMember(name, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Per-call uncached DynamicObjectLibrary for the receiver, together with the same
                // helper kinds as the cached readability query.
                return receiverObject.isMemberReadable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Fetches both uncached libraries for the receiver, RubyLibrary first, to match
                // the cached argument order.
                return receiverObject.isMemberModifiable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverObject), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberRemovable(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same shape as the uncached modifiable query.
                return receiverObject.isMemberRemovable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverObject), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same shape again, answering whether a new member can be added.
                return receiverObject.isMemberInsertable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(receiverObject), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same helpers as the uncached readability query.
                return receiverObject.isMemberInvocable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Passes both a default and a PUBLIC uncached InternalRespondToNode, matching the
                // two respond-to helpers of the cached path.
                return receiverObject.isMemberInternal(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uncached read-side query; the argument order is name converter, dispatch node,
                // profile, cast.
                return receiverObject.hasMemberReadSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiverObject_, String name) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Write-side counterpart with the same uncached helpers.
                return receiverObject.hasMemberWriteSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Respond-to check in its PUBLIC uncached form, matching the cached node.
                return receiverObject.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object instantiate(Object receiverObject_, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Uses the uncached PUBLIC_RETURN_MISSING dispatch node, as the cached instantiate
                // does.
                return receiverObject.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasSourceLocation(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Casts to RubyModule, which works because RubyClass passes accepts, and delegates
                // the source query.
                return ((RubyModule)receiver).hasSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            public SourceSection getSourceLocation(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Same RubyModule cast and delegation for the location itself.
                return ((RubyModule)receiver).getSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegate on RubyClass.
                return ((RubyClass) receiver).isMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaQualifiedName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain delegate on RubyClass; the name object is whatever it returns.
                return ((RubyClass) receiver).getMetaQualifiedName();
            }

            @CompilerDirectives.TruffleBoundary
            public Object getMetaSimpleName(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Simple-name counterpart, also a plain delegate.
                return ((RubyClass) receiver).getMetaSimpleName();
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isMetaInstance(Object receiverObject_, Object instance) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                // Same RubyClass delegate as the cached path, with an uncached IsANode.
                return receiverObject.isMetaInstance(instance, IsANode.getUncached());
            }

        }
    }

    /**
     * Factory for RubyLibrary on RubyClass receivers, pairing a specializing Cached node with a
     * stateless Uncached instance.
     */
    @GeneratedBy(RubyClass.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubyClass.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof RubyClass;
            // The receiver is only checked by assertion; the Uncached instance keeps nothing about
            // it.
            RubyLibrary uncached_ = new Uncached();
            return uncached_;
        }

        @Override
        protected RubyLibrary createCached(Object receiver_) {
            assert receiver_ instanceof RubyClass;
            // Each cached instance is bound to the receiver's DynamicObjectLibrary through its
            // constructor.
            return new Cached(receiver_);
        }

        /**
         * Specializing RubyLibrary node. freeze, taint and untaint build their helpers on first
         * use and then take a fast path; isFrozen and isTainted use the constructor's object
         * library directly.
         */
        @GeneratedBy(RubyClass.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Built in the constructor for the first receiver; accepts checks later receivers
             * against it, and isFrozen and isTainted read through it.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Three bits (freeze is 1, taint is 2, untaint is 4), so an int is enough. It is
             * volatile and written after the helper fields, so any thread that sees a bit also
             * sees its helpers.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint; whichever specializes first looks it up, and the other
             * reuses it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Field writer used by freeze to mark the receiver frozen.
             */
            @Node.Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            /**
             * taint and untaint each keep their own field writer and error profile, unlike the
             * interop node, which shares its error profile across messages.
             */
            @Node.Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;
            @Node.Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            /**
             * Only a DynamicObjectLibrary child is needed here, so this constructor builds one
             * child where the interop one builds two.
             */
            Cached(Object receiver_) {
                super();
                RubyClass receiver = (RubyClass) receiver_;
                receiverDynamicObjectLibrary_ = (DynamicObjectLibrary) super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver));
            }

            /**
             * The type test and the child library's accepts must both pass; no RubyLibrary child
             * exists here to check.
             */
            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof RubyClass) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null: "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver_ instanceof RubyClass)) {
                    return false;
                } else {
                    DynamicObjectLibrary receiverDynamicObjectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (!(receiverDynamicObjectLibrary__.accepts(receiver_))) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void freeze(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                // This variant checks for a root node where the interop node calls assertAdopted;
                // the assertion fails if a cached instance is executed before being adopted into a
                // tree.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                int state_ = this.state_;
                // Bit 0 (value 1). Once it is set, the delegate gets the stored
                // WriteObjectFieldNode.
                if ((state_ & 0b1) != 0 /* is-active freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    ((RubyDynamicObject)receiverObject).freeze(freezeNode__writeFrozenNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                    return;
                }
            }

            /**
             * Slow path for freeze. It creates and adopts the field writer, sets bit 0, releases
             * the lock and freezes the receiver.
             */
            private void freezeNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    freezeNode__writeFrozenNode_ = this.insert(WriteObjectFieldNode.create());
                    this.state_ = state_ = state_ | 0b1;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.freeze(freezeNode__writeFrozenNode_);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Only the freeze bit is checked, so the reported cost changes only after freeze
                // has specialized.
                if ((state_ & 0b1) == 0 /* is-uninitialized freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isFrozen(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                // No specialization: the frozen check reads through the constructor's
                // DynamicObjectLibrary.
                return receiverObject.isFrozen(receiverDynamicObjectLibrary_);
            }

            @Override
            public boolean isTainted(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                // Reads the taint state through the same constructor-built object library.
                return receiverObject.isTainted(receiverDynamicObjectLibrary_);
            }

            @Override
            public void taint(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                int state_ = this.state_;
                // Bit 1 (value 2). This node is passed as the RubyLibrary argument, and the
                // context is read from the stored reference on every call.
                if ((state_ & 0b10) != 0 /* is-active taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext taintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    ((RubyDynamicObject)receiverObject).taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                    return;
                }
            }

            /**
             * Slow path for taint. It always creates the field writer and error profile, looks up
             * the context reference if untaint has not already done so, and reads the current
             * context before setting bit 1.
             */
            private void taintNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    RubyContext taintNode__context__ = null;
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    taintNode__rubyLibrary__ = this;
                    taintNode__writeTaintNode_ = this.insert(WriteObjectFieldNode.create());
                    taintNode__errorProfile_ = BranchProfile.create();
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                    // The reference is shared with untaint, so only the first of the two to
                    // specialize calls lookupContextReference.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    taintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    this.state_ = state_ = state_ | 0b10;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public void untaint(Object receiverObject_) {
                assert receiverObject_ instanceof RubyClass : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyClass receiverObject = (RubyClass) receiverObject_;
                int state_ = this.state_;
                // Bit 2 (value 4). The argument order differs from taint: the context comes before
                // the error profile.
                if ((state_ & 0b100) != 0 /* is-active untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    ((RubyDynamicObject)receiverObject).untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(((RubyDynamicObject)receiverObject));
                    return;
                }
            }

            /**
             * Slow path for untaint. It mirrors taint's slow path with its own writer and profile,
             * creating the profile after reading the context.
             */
            private void untaintNode_AndSpecialize(RubyDynamicObject receiverObject) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    RubyContext untaintNode__context__ = null;
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    untaintNode__writeTaintNode_ = this.insert(WriteObjectFieldNode.create());
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    untaintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    untaintNode__errorProfile_ = BranchProfile.create();
                    this.state_ = state_ = state_ | 0b100;
                    lock_.unlock();
                    hasLock_ = false;
                    receiverObject.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                    return;
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

        }

        /**
         * Stateless RubyLibrary for any RubyClass. It passes getUncached helpers behind
         * TruffleBoundary and fetches a DynamicObjectLibrary per call for the frozen and taint
         * queries.
         */
        @GeneratedBy(RubyClass.class)
        private static final class Uncached extends RubyLibrary {

            /**
             * Looked up when the instance is built; taint and untaint read the current context
             * from it on each call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            /**
             * Type check only: there is no child library here that could reject a receiver.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof RubyClass) || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null: "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver_ instanceof RubyClass)) {
                    return false;
                } else {
                    return true;
                }
            }

            /**
             * Returning false keeps this shared instance from being adopted into any tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always MEGAMORPHIC, because the same instance handles every RubyClass with no
             * specialization.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Freezes through an uncached field writer; no state is recorded.
                receiverObject.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Fetches an uncached DynamicObjectLibrary for this receiver on each call, in
                // place of the cached child.
                return receiverObject.isFrozen((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same per-call library lookup as isFrozen, for the taint state.
                return receiverObject.isTainted((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(receiverObject));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Passes this library as the RubyLibrary argument, together with an uncached
                // writer, an uncached profile and the current context.
                receiverObject.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), (RubyContext) rubyLanguageContextReference_.get());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiverObject = (RubyDynamicObject) receiverObject_;
                // Same helpers as taint, in untaint's argument order (context before profile).
                receiverObject.untaint(this, WriteObjectFieldNodeGen.getUncached(), (RubyContext) rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }

        }
    }
}
