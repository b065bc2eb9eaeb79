/*
 * Lets RubyModule objects answer Truffle's InteropLibrary messages and the project's RubyLibrary
 * messages. Each library has a cached and an uncached form. Every message checks that the receiver
 * has the expected exact class, casts it, and forwards to the receiver method of the same name,
 * adding the helper nodes and profiles that method takes. A cached library keeps an int bitmask
 * with one bit for each message that needs helpers. On its first call, a message takes the node
 * lock, creates its helpers, sets its bit and then runs. Helpers used by several messages are
 * created once, by whichever message needs them first. The uncached forms keep no state and fetch
 * uncached helpers on every call.
 */
package org.renvitia.core.module;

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

@GeneratedBy(RubyModule.class)
final class RubyModuleGen {

    /**
     * Library factories resolved once, when the class is initialized. DYNAMIC_OBJECT_LIBRARY_ and
     * RUBY_LIBRARY_ give the cached constructors their adopted per-receiver children and give the
     * uncached messages their uncached instances. DYNAMIC_DISPATCH_LIBRARY_ is used only inside
     * the accepts assertions.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Registers both exports in the static initializer, so loading RubyModuleGen makes the
        // InteropLibrary and RubyLibrary implementations for RubyModule known at the same time.
        // Neither export class is private-constructible from outside, so this is the only place
        // they are created.
        LibraryExport.register(RubyModule.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * The class holds only static registration and nested types, so it is never instantiated.
     */
    private RubyModuleGen() {
    }

    /**
     * Builds InteropLibrary instances for RubyModule receivers. createCached returns a node that
     * specializes message by message and must be adopted into a tree. createUncached returns a
     * node that cannot be adopted and fetches helper instances on each call.
     */
    @GeneratedBy(RubyModule.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubyModule.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            // This assertion only runs with assertions enabled. Without them, a receiver of
            // another type fails at the RubyModule cast in the UncachedInteropLibrary constructor
            // instead.
            assert receiver_ instanceof RubyModule;
            InteropLibrary library_ = new UncachedInteropLibrary(receiver_);
            return library_;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            // Each call returns a new instance whose state_ starts at 0, so every message on that
            // instance specializes once on its first use.
            assert receiver_ instanceof RubyModule;
            return new CachedInteropLibrary(receiver_);
        }

        /**
         * One instance serves one exact receiver class. The accepts method fixes that class, and
         * state_ records which messages already have their helper fields filled. Fields marked as
         * children or compilation-final let compiled code treat them as constants. Each
         * specialization calls transferToInterpreterAndInvalidate first, so code that assumed the
         * old values is dropped before the fields change.
         */
        @GeneratedBy(RubyModule.class)
        private static final class CachedInteropLibrary extends InteropLibrary {

            /**
             * Child library built in the constructor for the construction receiver. It is handed
             * to readMember and to the isMember* checks as their object library, and its own
             * accepts result is part of this library's accepts.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Child library handed to writeMember and to the isMemberModifiable, isMemberRemovable
             * and isMemberInsertable checks. It is also consulted by accepts.
             */
            @Node.Child private RubyLibrary receiverRubyLibrary_;
            /**
             * Exact runtime class seen at construction. accepts compares it with ==, so each
             * subclass of RubyModule needs its own cached instance.
             */
            private final Class<? extends RubyModule> receiverClass_;
            /**
             * Bit set of specialized messages: 0x1 for toDisplayString up to 0x80000000 for
             * instantiate, so all 32 bits of the int are in use. It is only written under
             * getLock(), after the helper fields. Because it is volatile, a thread that reads a
             * set bit also sees the fields stored before that write.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * The fields errorProfile through nameToRubyNode, together with dynamicProfile and
             * ivarFoundProfile below, are shared by several messages. Each specialization creates
             * them behind a null check, so the first message that needs one creates it and later
             * ones reuse the same instance.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            @Node.Child private TranslateInteropRubyExceptionNode translateRubyException;
            @Node.Child private InternalRespondToNode definedNode;
            @Node.Child private ForeignToRubyNode nameToRubyNode;
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Filled lazily by getMembersNode_AndSpecialize. The getMembers fast path reads it
             * without a null check, which is sound only because bit 0x20000 is set after the
             * lookup stores it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * The fields from here on each belong to a single message and are named after that
             * message and the receiver parameter they fill. Each stays null until that message's
             * bit in state_ is set.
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
             * readMember keeps two dispatch nodes built differently: readMemberNode__dispatch_
             * from DispatchNode.create() and readMemberNode__dispatchNode_ with
             * PRIVATE_RETURN_MISSING.
             */
            @Node.Child private DispatchNode readMemberNode__dispatch_;
            @Node.Child private DispatchNode readMemberNode__dispatchNode_;
            @Node.Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Node.Child private DispatchNode writeMemberNode__dispatchNode_;
            @Node.Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Node.Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Node.Child private DispatchNode removeMemberNode__dispatchNode_;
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
            @Node.Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Node.Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Node.Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Node.Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Node.Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            @Node.Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            @Node.Child private DispatchNode instantiateNode__dispatchNode_;
            @Node.Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * Creates the two child libraries for the receiver given here. insert adopts them
             * under this node. The receiver is only used to create them and to read its class; it
             * is not stored.
             */
            CachedInteropLibrary(Object receiver_) {
                final RubyModule _this = (RubyModule) receiver_;
                {
                    DynamicObjectLibrary receiverLibrary_ = (DynamicObjectLibrary) this.insert(DYNAMIC_OBJECT_LIBRARY_.create(_this));
                    receiverDynamicObjectLibrary_ = receiverLibrary_;
                }
                {
                    RubyLibrary receiverLibrary_ = (RubyLibrary) this.insert(RUBY_LIBRARY_.create(_this));
                    receiverRubyLibrary_ = receiverLibrary_;
                }
                {
                    receiverClass_ = _this.getClass();
                }
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Assertion only: a receiver of the cached class must not have a non-null
                // DynamicDispatchLibrary target, because this export handles its messages
                // directly.
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // The exact-class check comes first, so the child libraries are only asked about
                // receivers of the class they were built for.
                if (receiver_.getClass() != receiverClass_) {
                    return false;
                }
                // Both children were created for one receiver. If either of them rejects the
                // current receiver, this whole instance returns false, so a caller that checks
                // accepts will not run it with a child that does not fit.
                if (!(receiverDynamicObjectLibrary_.accepts(receiver_))) {
                    return false;
                }
                if (!(receiverRubyLibrary_.accepts(receiver_))) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                // These assertions repeat the contract: callers check accepts before sending a
                // message, and this cached node must already be adopted into a tree.
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // castExact is justified by the exact-class match that accepts performed, so
                // compiled code can treat the receiver as exactly receiverClass_.
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                // hasLanguage takes no helpers, so it has no state bit and never goes through a
                // specialize step.
                return _this.hasLanguage();
            }

            @Override
            public Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                return _this.getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                // Reads the volatile state_ once. If bit 0x1 is set, both toDisplayString helper
                // fields were stored before it and can be passed straight to the receiver.
                int state = state_;
                if ((state & 0x1) != 0) {
                    return _this.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    // First call for this message: drop compiled code that assumed the helpers
                    // were missing, then build them in the interpreter.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(_this, allowSideEffects);
                }
            }

            /**
             * Shows the steps every *_AndSpecialize method follows. Lock, create and insert the
             * helpers, OR the message bit into the state read under the lock, and publish it. The
             * lock is released before the receiver call, so no receiver work runs while it is
             * held. Example: state_ 0x0 becomes 0x1 here.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject _this, boolean allowSideEffects) {
                Lock lock = getLock();
                // hasLock tells the finally block whether it still owes an unlock. If building a
                // helper throws, the lock is released once there. Once the explicit unlock has
                // run, an exception from the receiver call does not unlock a second time.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // Built with DispatchNode.create() and no setting, unlike the
                        // PRIVATE_RETURN_MISSING nodes that most other messages in this class use.
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create()));
                        this.toDisplayStringNode__dispatchNode_ = node__;
                    }
                    {
                        KernelNodes.ToSNode node__1 = (KernelNodes.ToSNode) this.insert((KernelNodes.ToSNode.create()));
                        this.toDisplayStringNode__kernelToSNode_ = node__1;
                    }
                    // The bit is set only after both fields are stored. Publishing it earlier
                    // would let another thread's fast path pass a null helper to the receiver.
                    state = state | 0x1;
                    state_ = state;
                    // Releases the lock before the receiver call. hasLock is cleared right after,
                    // so the finally block skips its unlock.
                    lock.unlock();
                    hasLock = false;
                    return _this.toDisplayString(allowSideEffects, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only bit 0x1 is read here, so the reported cost is UNINITIALIZED while
                // toDisplayString is unspecialized and MONOMORPHIC afterwards, whatever the other
                // bits hold.
                int state = state_;
                if ((state & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public int identityHashCode(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x2 guards the ObjectIDNode field. When set, that node is passed to the
                // receiver's identityHashCode along with the receiver.
                if ((state & 0x2) != 0) {
                    return _this.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(_this);
                }
            }

            /**
             * The new bit is ORed into the value read under the lock, so earlier specializations
             * survive. Example: with toDisplayString already done (0x1), this leaves state_ at
             * 0x3.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        BasicObjectNodes.ObjectIDNode node__ = (BasicObjectNodes.ObjectIDNode) this.insert((BasicObjectNodes.ObjectIDNode.create()));
                        this.identityHashCodeNode__objectIDNode_ = node__;
                    }
                    state = state | 0x2;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x4. Example: with state_ 0x3, the test 0x3 & 0x4 gives 0, so the first
                // isIdenticalOrUndefined call specializes and leaves 0x7.
                if ((state & 0x4) != 0) {
                    return _this.isIdenticalOrUndefined(other, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(_this, other);
                }
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject _this, Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // A ConditionProfile is a plain object, not a node, so it is stored
                        // without insert. The receiver gets it together with the other object
                        // being compared.
                        ConditionProfile profile__ = ConditionProfile.create();
                        this.isIdenticalOrUndefinedNode__rubyObjectProfile_ = profile__;
                    }
                    state = state | 0x4;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isIdenticalOrUndefined(other, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                // hasMetaObject needs no helper and has no state bit, unlike getMetaObject just
                // below.
                return _this.hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x8 guards the LogicalClassNode that the receiver's getMetaObject receives.
                if ((state & 0x8) != 0) {
                    return _this.getMetaObject(this.getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(_this);
                }
            }

            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // The cached factory is LogicalClassNode.create, while the uncached path
                        // gets its node from LogicalClassNodeGen.getUncached.
                        LogicalClassNode node__ = (LogicalClassNode) this.insert((LogicalClassNode.create()));
                        this.getMetaObjectNode__classNode_ = node__;
                    }
                    state = state | 0x8;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.getMetaObject(this.getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasArrayElements(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x10. A PRIVATE_RETURN_MISSING dispatch node and a BooleanCastNode are
                // handed to the receiver together. The same two-node pattern repeats for every
                // boolean query that follows.
                if ((state & 0x10) != 0) {
                    return _this.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(_this);
                }
            }

            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // PRIVATE_RETURN_MISSING is the setting most dispatch nodes here use. The
                        // exceptions are toDisplayString, getMembers, one readMember node and one
                        // removeMember node, which use create(), and instantiate, which uses
                        // PUBLIC_RETURN_MISSING.
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.hasArrayElementsNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.hasArrayElementsNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x10;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x20) != 0) {
                    // Bit 0x20. errorProfile and translateRubyException are shared fields, so an
                    // earlier array or member specialization may have created them rather than
                    // getArraySize itself.
                    return _this.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(_this);
                }
            }

            private long getArraySizeNode_AndSpecialize(RubyDynamicObject _this) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        IntegerCastNode node__ = (IntegerCastNode) this.insert((IntegerCastNode.create()));
                        this.getArraySizeNode__integerCastNode_ = node__;
                    }
                    // Null checks keep shared helpers unique. Example: if readArrayElement (0x40)
                    // specialized first, errorProfile and translateRubyException already exist,
                    // and this step only adds the cast node and dispatch node for getArraySize.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        // One exception-translation child is shared by the array messages,
                        // asPointer, and the readMember, writeMember, removeMember and
                        // invokeMember messages. Each of them creates it only if it is still null.
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    {
                        DispatchNode node__1 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.getArraySizeNode__dispatchNode_ = node__1;
                    }
                    state = state | 0x20;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x40) != 0) {
                    // Bit 0x40. index is passed on unchanged, so range handling and any
                    // InvalidArrayIndexException come from the receiver's readArrayElement, not
                    // from this method.
                    return _this.readArrayElement(index, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(_this, index);
                }
            }

            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject _this, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.readArrayElementNode__dispatchNode_ = node__;
                    }
                    state = state | 0x40;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.readArrayElement(index, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x80) != 0) {
                    // Bit 0x80. Both index and value reach the receiver as received; this method
                    // does no conversion or checking of its own.
                    _this.writeArrayElement(index, value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(_this, index, value);
                    return ;
                }
            }

            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject _this, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.writeArrayElementNode__dispatchNode_ = node__;
                    }
                    state = state | 0x80;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.writeArrayElement(index, value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x100) != 0) {
                    // Bit 0x100 guards only removeArrayElement's own dispatch node. Its error
                    // profile and translation node are the shared fields.
                    _this.removeArrayElement(index, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(_this, index);
                    return ;
                }
            }

            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject _this, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.removeArrayElementNode__dispatchNode_ = node__;
                    }
                    state = state | 0x100;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.removeArrayElement(index, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bits 0x200, 0x400, 0x800 and 0x1000 serve the four isArrayElement* queries. Each
                // has its own dispatch and cast nodes, and none of them takes the shared error
                // profile or translation node.
                if ((state & 0x200) != 0) {
                    return _this.isArrayElementReadable(index, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(_this, index);
                }
            }

            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject _this, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // Nodes are never shared between the isArrayElement* queries, even though
                        // all four are built the same way. Each query adopts its own pair.
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isArrayElementReadableNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isArrayElementReadableNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x200;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isArrayElementReadable(index, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x400. Example: after readable (0x200) and size (0x20), state_ is 0x220, and
                // 0x220 & 0x400 gives 0, so this query specializes and leaves 0x620.
                if ((state & 0x400) != 0) {
                    return _this.isArrayElementModifiable(index, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(_this, index);
                }
            }

            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject _this, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isArrayElementModifiableNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isArrayElementModifiableNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x400;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isArrayElementModifiable(index, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x800 guards the insertable query's pair of nodes.
                if ((state & 0x800) != 0) {
                    return _this.isArrayElementInsertable(index, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(_this, index);
                }
            }

            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject _this, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isArrayElementInsertableNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isArrayElementInsertableNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x800;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isArrayElementInsertable(index, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementRemovable(Object receiver_, long index) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x1000 guards the removable query's pair of nodes.
                if ((state & 0x1000) != 0) {
                    return _this.isArrayElementRemovable(index, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(_this, index);
                }
            }

            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject _this, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isArrayElementRemovableNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isArrayElementRemovableNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x1000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isArrayElementRemovable(index, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isPointer(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x2000. isPointer follows the same dispatch-plus-cast pattern as the boolean
                // array queries.
                if ((state & 0x2000) != 0) {
                    return _this.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(_this);
                }
            }

            private boolean isPointerNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isPointerNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isPointerNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x2000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long asPointer(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x4000) != 0) {
                    // Bit 0x4000. Arguments are passed in the order errorProfile, dispatch node,
                    // translation node, LongCastNode. This matches the receiver's asPointer
                    // parameters, not the order getArraySize uses.
                    return _this.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(_this);
                }
            }

            private long asPointerNode_AndSpecialize(RubyDynamicObject _this) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // asPointer creates shared and own helpers interleaved in its parameter order.
                    // The order of creation does not matter, because none of them is visible until
                    // the bit is published.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.asPointerNode__dispatchNode_ = node__;
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    {
                        LongCastNode node__1 = (LongCastNode) this.insert((LongCastNode.create()));
                        this.asPointerNode__longCastNode_ = node__1;
                    }
                    state = state | 0x4000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void toNative(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x8000. toNative takes errorProfile but no translation node, so specializing
                // it alone leaves translateRubyException null.
                if ((state & 0x8000) != 0) {
                    _this.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(_this);
                    return ;
                }
            }

            private void toNativeNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.toNativeNode__dispatchNode_ = node__;
                    }
                    state = state | 0x8000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMembers(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x10000. hasMembers uses its own dispatch and cast pair and no shared
                // helpers.
                if ((state & 0x10000) != 0) {
                    return _this.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(_this);
                }
            }

            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.hasMembersNode__dispatchNode_ = node__;
                    }
                    {
                        BooleanCastNode node__1 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.hasMembersNode__booleanCastNode_ = node__1;
                    }
                    state = state | 0x10000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object getMembers(Object receiver_, boolean includeInternal) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x20000. Only the context reference is kept. get() runs on every call, so
                // the receiver gets the current context rather than one captured when this message
                // specialized.
                if ((state & 0x20000) != 0) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext getMembersNode__context__ = (RubyContext)rubyLanguageContextReference__.get();
                    return _this.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(_this, includeInternal);
                }
            }

            private Object getMembersNode_AndSpecialize(RubyDynamicObject _this, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext getMembersNode__context__ = null;
                    {
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        // The reference is looked up once and stored in the compilation-final
                        // field. Later calls, and this library's later specializations, reuse it.
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                        }
                        getMembersNode__context__ = (RubyContext)rubyLanguageContextReference__1.get();
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create()));
                        this.getMembersNode__dispatchNode_ = node__;
                    }
                    state = state | 0x20000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x40000) != 0) {
                    // Bit 0x40000. The object library passed is the constructor's child. After it
                    // come eight more helpers: six shared fields and the two readMember dispatch
                    // nodes.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.readMember(member, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(_this, member);
                }
            }

            private Object readMemberNode_AndSpecialize(RubyDynamicObject _this, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // The object library is not created here. It is the child built by the
                        // constructor, so it needs no insert.
                        DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                        readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                        if (definedNode == null) {
                            definedNode = (InternalRespondToNode) this.insert((InternalRespondToNode.create()));
                        }
                        if (nameToRubyNode == null) {
                            nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                        }
                        {
                            // Both dispatch nodes are handed to the receiver's readMember. They
                            // differ only in how they were created, so do not merge them into one
                            // field.
                            DispatchNode node__4 = (DispatchNode) this.insert((DispatchNode.create()));
                            this.readMemberNode__dispatch_ = node__4;
                        }
                        {
                            DispatchNode node__5 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                            this.readMemberNode__dispatchNode_ = node__5;
                        }
                        // dynamicProfile and ivarFoundProfile are shared with the isMember*
                        // checks. Example: if isMemberReadable (0x400000) specialized first, both
                        // already exist and readMember reuses them.
                        if (dynamicProfile == null) {
                            dynamicProfile = ConditionProfile.create();
                        }
                        if (ivarFoundProfile == null) {
                            ivarFoundProfile = ConditionProfile.create();
                        }
                        if (translateRubyException == null) {
                            translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                        }
                        if (errorProfile == null) {
                            errorProfile = BranchProfile.create();
                        }
                        state = state | 0x40000;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return _this.readMember(member, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object receiver_, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x80000) != 0) {
                    // Bit 0x80000. writeMember takes the RubyLibrary child from the constructor
                    // instead of the object library, plus a WriteObjectFieldNode and a dispatch
                    // node of its own.
                    RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    _this.writeMember(member, value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(_this, member, value);
                    return ;
                }
            }

            private void writeMemberNode_AndSpecialize(RubyDynamicObject _this, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // Besides its own two nodes, writeMember ensures only four shared fields:
                        // nameToRubyNode, dynamicProfile, translateRubyException and errorProfile.
                        // It never creates definedNode or ivarFoundProfile.
                        WriteObjectFieldNode node__1 = (WriteObjectFieldNode) this.insert((WriteObjectFieldNode.create()));
                        this.writeMemberNode__writeObjectFieldNode_ = node__1;
                    }
                    {
                        DispatchNode node__2 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.writeMemberNode__dispatchNode_ = node__2;
                    }
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state = state | 0x80000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.writeMember(member, value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeMember(Object receiver_, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x100000) != 0) {
                    // Bit 0x100000. This library is passed as the InteropLibrary argument, so any
                    // interop message the receiver sends through it runs on this same cached
                    // instance and may specialize more bits.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    _this.removeMember(member, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(_this, member);
                    return ;
                }
            }

            private void removeMemberNode_AndSpecialize(RubyDynamicObject _this, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // removeMember gets its own ForeignToRubyNode in addition to the shared
                        // nameToRubyNode, plus two dispatch nodes created with different settings.
                        ForeignToRubyNode node__1 = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                        this.removeMemberNode__foreignToRubyNode_ = node__1;
                    }
                    {
                        DispatchNode node__2 = (DispatchNode) this.insert((DispatchNode.create()));
                        this.removeMemberNode__removeInstanceVariableNode_ = node__2;
                    }
                    {
                        DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.removeMemberNode__dispatchNode_ = node__3;
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // The same instance is captured here as on the fast path, so the first call
                    // and later calls give the receiver the same library.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    state = state | 0x100000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.removeMember(member, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x200000. The varargs array goes to the receiver as received, together with
                // a ForeignToRubyArgumentsNode that the receiver can use to convert it.
                if ((state & 0x200000) != 0) {
                    return _this.invokeMember(member, arguments, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(_this, member, arguments);
                }
            }

            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject _this, String member, Object[] arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // Both invokeMember dispatch nodes use PRIVATE_RETURN_MISSING but are
                        // inserted as separate children, so the receiver gets two distinct nodes.
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.invokeMemberNode__dispatchDynamic_ = node__;
                    }
                    {
                        DispatchNode node__1 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.invokeMemberNode__dispatchMember_ = node__1;
                    }
                    {
                        ForeignToRubyArgumentsNode node__2 = (ForeignToRubyArgumentsNode) this.insert((ForeignToRubyArgumentsNode.create()));
                        this.invokeMemberNode__foreignToRubyArgumentsNode_ = node__2;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    if (translateRubyException == null) {
                        translateRubyException = (TranslateInteropRubyExceptionNode) this.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state = state | 0x200000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.invokeMember(member, arguments, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberReadable(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x400000. This check shares definedNode, nameToRubyNode, dynamicProfile and
                // ivarFoundProfile with readMember, isMemberInvocable and isMemberInternal.
                if ((state & 0x400000) != 0) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberReadable(member, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // Whichever of readMember, isMemberReadable, isMemberInvocable and
                        // isMemberInternal specializes first creates definedNode. The others find
                        // it already set.
                        DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                        isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                        if (definedNode == null) {
                            definedNode = (InternalRespondToNode) this.insert((InternalRespondToNode.create()));
                        }
                        {
                            DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                            this.isMemberReadableNode__dispatchNode_ = node__3;
                        }
                        if (nameToRubyNode == null) {
                            nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                        }
                        {
                            BooleanCastNode node__5 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                            this.isMemberReadableNode__booleanCastNode_ = node__5;
                        }
                        if (dynamicProfile == null) {
                            dynamicProfile = ConditionProfile.create();
                        }
                        if (ivarFoundProfile == null) {
                            ivarFoundProfile = ConditionProfile.create();
                        }
                        state = state | 0x400000;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return _this.isMemberReadable(member, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x800000. The modifiable, removable and insertable checks (0x800000,
                // 0x1000000, 0x2000000) take both child libraries, RubyLibrary first, and share
                // only dynamicProfile and nameToRubyNode.
                if ((state & 0x800000) != 0) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberModifiable(member, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Both library locals are the constructor's children. Only the dispatch and
                    // cast nodes are new for this message.
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    {
                        DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isMemberModifiableNode__dispatchNode_ = node__3;
                    }
                    {
                        BooleanCastNode node__4 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isMemberModifiableNode__booleanCastNode_ = node__4;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    state = state | 0x800000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isMemberModifiable(member, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberRemovable(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x1000000. Same argument layout as isMemberModifiable, with its own dispatch
                // and cast nodes.
                if ((state & 0x1000000) != 0) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberRemovable(member, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    {
                        DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isMemberRemovableNode__dispatchNode_ = node__3;
                    }
                    {
                        BooleanCastNode node__4 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isMemberRemovableNode__booleanCastNode_ = node__4;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    state = state | 0x1000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isMemberRemovable(member, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x2000000. Same argument layout again; only the node fields differ.
                if ((state & 0x2000000) != 0) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberInsertable(member, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    {
                        DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isMemberInsertableNode__dispatchNode_ = node__3;
                    }
                    {
                        BooleanCastNode node__4 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isMemberInsertableNode__booleanCastNode_ = node__4;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    state = state | 0x2000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isMemberInsertable(member, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x4000000. The argument list matches isMemberReadable's, but the dispatch
                // and cast nodes are separate.
                if ((state & 0x4000000) != 0) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberInvocable(member, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = (InternalRespondToNode) this.insert((InternalRespondToNode.create()));
                    }
                    {
                        DispatchNode node__3 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isMemberInvocableNode__dispatchNode_ = node__3;
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    {
                        BooleanCastNode node__5 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isMemberInvocableNode__booleanCastNode_ = node__5;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    state = state | 0x4000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isMemberInvocable(member, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x8000000. The receiver gets two InternalRespondToNodes: the shared
                // definedNode and this message's own PUBLIC node.
                if ((state & 0x8000000) != 0) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return _this.isMemberInternal(member, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(_this, member);
                }
            }

            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = (InternalRespondToNode) this.insert((InternalRespondToNode.create()));
                    }
                    {
                        // This PUBLIC node belongs to isMemberInternal alone. isInstantiable
                        // adopts its own PUBLIC node rather than reusing this one.
                        InternalRespondToNode node__3 = (InternalRespondToNode) this.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                        this.isMemberInternalNode__definedPublicNode_ = node__3;
                    }
                    {
                        DispatchNode node__4 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.isMemberInternalNode__dispatchNode_ = node__4;
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    {
                        BooleanCastNode node__6 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.isMemberInternalNode__booleanCastNode_ = node__6;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    state = state | 0x8000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isMemberInternal(member, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberReadSideEffects(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x10000000. Takes no object library and no ivarFoundProfile. Only
                // nameToRubyNode and dynamicProfile are shared.
                if ((state & 0x10000000) != 0) {
                    return _this.hasMemberReadSideEffects(member, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(_this, member);
                }
            }

            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.hasMemberReadSideEffectsNode__dispatchNode_ = node__;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    {
                        BooleanCastNode node__2 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.hasMemberReadSideEffectsNode__booleanCastNode_ = node__2;
                    }
                    state = state | 0x10000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.hasMemberReadSideEffects(member, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberWriteSideEffects(Object receiver_, String member) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x20000000. Same shape as the read-side-effects query, with its own dispatch
                // and cast nodes.
                if ((state & 0x20000000) != 0) {
                    return _this.hasMemberWriteSideEffects(member, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(_this, member);
                }
            }

            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject _this, String member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = (ForeignToRubyNode) this.insert((ForeignToRubyNode.create()));
                    }
                    {
                        DispatchNode node__ = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                        this.hasMemberWriteSideEffectsNode__dispatchNode_ = node__;
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    {
                        BooleanCastNode node__2 = (BooleanCastNode) this.insert((BooleanCastNode.create()));
                        this.hasMemberWriteSideEffectsNode__booleanCastNode_ = node__2;
                    }
                    state = state | 0x20000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.hasMemberWriteSideEffects(member, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isInstantiable(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x40000000 guards the single PUBLIC InternalRespondToNode that the
                // receiver's isInstantiable gets.
                if ((state & 0x40000000) != 0) {
                    return _this.isInstantiable(this.isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(_this);
                }
            }

            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        InternalRespondToNode node__ = (InternalRespondToNode) this.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                        this.isInstantiableNode__doesRespond_ = node__;
                    }
                    state = state | 0x40000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.isInstantiable(this.isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object instantiate(Object receiver_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                // Bit 0x80000000 is the int sign bit, so state_ turns negative once instantiate
                // has specialized. Every test here uses a mask, so the sign never affects any
                // result.
                if ((state & 0x80000000) != 0) {
                    return _this.instantiate(arguments, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(_this, arguments);
                }
            }

            private Object instantiateNode_AndSpecialize(RubyDynamicObject _this, Object[] arguments) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    {
                        // The only dispatch node in this class created with PUBLIC_RETURN_MISSING.
                        // instantiate also takes no translation node, only the shared
                        // errorProfile.
                        DispatchNode node__1 = (DispatchNode) this.insert((DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING)));
                        this.instantiateNode__dispatchNode_ = node__1;
                    }
                    {
                        ForeignToRubyArgumentsNode node__2 = (ForeignToRubyArgumentsNode) this.insert((ForeignToRubyArgumentsNode.create()));
                        this.instantiateNode__foreignToRubyArgumentsNode_ = node__2;
                    }
                    state = state | 0x80000000;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return _this.instantiate(arguments, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasSourceLocation(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                // Both source-location messages forward with no helpers and have no state bit.
                return _this.hasSourceLocation();
            }

            @Override
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                return _this.getSourceLocation();
            }

        }

        /**
         * Stateless counterpart with no state_ and no children. Every message runs behind
         * TruffleBoundary and fetches uncached helpers from their factories on each call, so one
         * instance can serve any receiver of its exact class.
         */
        @GeneratedBy(RubyModule.class)
        private static final class UncachedInteropLibrary extends InteropLibrary {

            private final Class<? extends RubyModule> receiverClass_;
            /**
             * The context reference is looked up once, when the instance is built, and reused by
             * getMembers on every call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            UncachedInteropLibrary(Object receiver_) {
                final RubyModule _this = (RubyModule) receiver_;
                {
                    receiverClass_ = _this.getClass();
                }
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Only the exact class is compared. This variant has no child libraries to ask.
                return receiver_.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Cannot be inserted into a tree. That is why it has no children and its messages
                // assert accepts instead of assertAdopted.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Always reports MEGAMORPHIC, since nothing here is specialized.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // The cast is to RubyDynamicObject instead of RubyModule. accepts has already
                // fixed the exact class, and the receiver methods called here are reachable
                // through that type.
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasLanguage();
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.getLanguage();
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver_, boolean allowSideEffects) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Same helper kinds as the cached toDisplayString: a plain uncached DispatchNode
                // and the uncached ToSNode from its factory.
                return _this.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiver_, Object other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasMetaObject();
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Argument order matches the cached getArraySize. The uncached BranchProfile takes
                // the place of the shared errorProfile field.
                return _this.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The array messages all get the same uncached PRIVATE_RETURN_MISSING dispatch
                // node kind that the cached path adopts per message.
                return _this.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                _this.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object receiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                _this.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isArrayElementReadable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isArrayElementModifiable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isArrayElementInsertable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object receiver_, long index) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isArrayElementRemovable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void toNative(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Like the cached path, toNative gets an error profile and a dispatch node but no
                // translation node.
                _this.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object getMembers(Object receiver_, boolean includeInternal) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The context is fetched on each call from the reference stored at construction.
                return _this.getMembers(includeInternal, (RubyContext)rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object readMember(Object receiver_, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The DynamicObjectLibrary is requested uncached for this receiver on every call,
                // where the cached path reuses its constructor child. The two uncached
                // ConditionProfiles fill the dynamicProfile and ivarFoundProfile slots.
                return _this.readMember(member, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void writeMember(Object receiver_, String member, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The RubyLibrary argument is fetched uncached for this receiver, where the cached
                // path passes receiverRubyLibrary_.
                _this.writeMember(member, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(_this), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void removeMember(Object receiver_, String member) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // This instance is passed as the InteropLibrary argument, as in the cached path.
                // The uncached ForeignToRubyNode fills both the per-message converter slot and the
                // nameToRubyNode slot.
                _this.removeMember(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object receiver_, String member, Object... arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Both dispatch slots get uncached PRIVATE_RETURN_MISSING nodes, matching the two
                // separately adopted cached nodes.
                return _this.invokeMember(member, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isMemberReadable(member, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Both libraries are requested uncached per call, in the same
                // RubyLibrary-then-object-library order as the cached check.
                return _this.isMemberModifiable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(_this), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberRemovable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isMemberRemovable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(_this), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isMemberInsertable(member, (RubyLibrary) RUBY_LIBRARY_.getUncached(_this), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isMemberInvocable(member, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Fills both InternalRespondToNode slots: the plain uncached node first, then the
                // PUBLIC one, matching definedNode and the cached PUBLIC field.
                return _this.isMemberInternal(member, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasMemberReadSideEffects(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiver_, String member) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.hasMemberWriteSideEffects(member, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Uses the uncached PUBLIC respond-to node, as the cached isInstantiable does.
                return _this.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public Object instantiate(Object receiver_, Object... arguments) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Uses the uncached PUBLIC_RETURN_MISSING dispatch node, matching the cached
                // instantiate.
                return _this.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean hasSourceLocation(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Unlike the other messages in this class, the two source-location messages cast
                // to RubyModule.
                final RubyModule _this = (RubyModule) receiver_;
                return _this.hasSourceLocation();
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyModule _this = (RubyModule) receiver_;
                return _this.getSourceLocation();
            }

        }
    }

    /**
     * Builds RubyLibrary instances for RubyModule receivers, with the same cached and uncached
     * split as the interop export.
     */
    @GeneratedBy(RubyModule.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubyModule.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof RubyModule;
            RubyLibrary library_ = new UncachedRubyLibrary(receiver_);
            return library_;
        }

        @Override
        protected RubyLibrary createCached(Object receiver_) {
            assert receiver_ instanceof RubyModule;
            return new CachedRubyLibrary(receiver_);
        }

        /**
         * Same specialization pattern with three bits: freeze 0x1, taint 0x2 and untaint 0x4.
         * isFrozen and isTainted have no bit and read through the constructor's
         * DynamicObjectLibrary child.
         */
        @GeneratedBy(RubyModule.class)
        private static final class CachedRubyLibrary extends RubyLibrary {

            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            private final Class<? extends RubyModule> receiverClass_;
            /**
             * Only the low three bits are used. Like the interop state, it is written under the
             * lock after the helper fields.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint. Whichever of the two specializes first looks it up, and
             * the other reuses it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            @Node.Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            @Node.Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            /**
             * taint and untaint each own an error profile rather than sharing one.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;
            @Node.Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            CachedRubyLibrary(Object receiver_) {
                final RubyModule _this = (RubyModule) receiver_;
                {
                    DynamicObjectLibrary receiverLibrary_ = (DynamicObjectLibrary) this.insert(DYNAMIC_OBJECT_LIBRARY_.create(_this));
                    receiverDynamicObjectLibrary_ = receiverLibrary_;
                }
                {
                    receiverClass_ = _this.getClass();
                }
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Only one child library exists here, so acceptance means the exact class matches
                // and the DynamicObjectLibrary child accepts the receiver.
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver_.getClass() != receiverClass_) {
                    return false;
                }
                if (!(receiverDynamicObjectLibrary_.accepts(receiver_))) {
                    return false;
                }
                return true;
            }

            @Override
            public void freeze(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                // A stricter assertion than the interop library's: the node must be reachable from
                // a RootNode before it runs.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x1) != 0) {
                    // Bit 0x1 guards the WriteObjectFieldNode that the receiver's freeze uses.
                    _this.freeze(this.freezeNode__writeFrozenNode_);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(_this);
                    return ;
                }
            }

            private void freezeNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        WriteObjectFieldNode node__ = (WriteObjectFieldNode) this.insert((WriteObjectFieldNode.create()));
                        this.freezeNode__writeFrozenNode_ = node__;
                    }
                    state = state | 0x1;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.freeze(this.freezeNode__writeFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // As in the interop library, only bit 0x1 decides the reported cost.
                if ((state & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public boolean isFrozen(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                // No specialization: the DynamicObjectLibrary child made in the constructor is
                // handed straight to the receiver's isFrozen.
                DynamicObjectLibrary isFrozenNode__readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                return _this.isFrozen(isFrozenNode__readFrozenNode__);
            }

            @Override
            public boolean isTainted(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                DynamicObjectLibrary isTaintedNode__readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                return _this.isTainted(isTaintedNode__readTaintedNode__);
            }

            @Override
            public void taint(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x2) != 0) {
                    // Bit 0x2. This library is passed as the RubyLibrary argument, so any
                    // RubyLibrary message the receiver sends through it reaches this cached
                    // instance.
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext taintNode__context__ = (RubyContext)rubyLanguageContextReference__.get();
                    _this.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(_this);
                    return ;
                }
            }

            private void taintNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext taintNode__context__ = null;
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    taintNode__rubyLibrary__ = this;
                    {
                        WriteObjectFieldNode node__1 = (WriteObjectFieldNode) this.insert((WriteObjectFieldNode.create()));
                        this.taintNode__writeTaintNode_ = node__1;
                    }
                    // Created without a null check because this profile belongs to taint alone.
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    {
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        // Looked up only when still null, so if untaint specialized first, taint
                        // reuses the stored reference.
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                        }
                        taintNode__context__ = (RubyContext)rubyLanguageContextReference__1.get();
                    }
                    state = state | 0x2;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void untaint(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                final RubyModule _this = (RubyModule) CompilerDirectives.castExact(receiver_, receiverClass_);
                int state = state_;
                if ((state & 0x4) != 0) {
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = (RubyContext)rubyLanguageContextReference__.get();
                    // The argument order puts the context before the error profile, the reverse of
                    // taint. This follows the receiver's untaint parameters.
                    _this.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                    return ;
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(_this);
                    return ;
                }
            }

            private void untaintNode_AndSpecialize(RubyDynamicObject _this) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext untaintNode__context__ = null;
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    {
                        WriteObjectFieldNode node__1 = (WriteObjectFieldNode) this.insert((WriteObjectFieldNode.create()));
                        this.untaintNode__writeTaintNode_ = node__1;
                    }
                    {
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                        }
                        untaintNode__context__ = (RubyContext)rubyLanguageContextReference__1.get();
                    }
                    // untaint's own profile, likewise created without a null check.
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    state = state | 0x4;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    _this.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }

        /**
         * Stateless RubyLibrary with the same exact-class accepts as the uncached interop library.
         * Every message runs behind TruffleBoundary with uncached helpers.
         */
        @GeneratedBy(RubyModule.class)
        private static final class UncachedRubyLibrary extends RubyLibrary {

            private final Class<? extends RubyModule> receiverClass_;
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            UncachedRubyLibrary(Object receiver_) {
                final RubyModule _this = (RubyModule) receiver_;
                {
                    receiverClass_ = _this.getClass();
                }
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The uncached WriteObjectFieldNode is used in place of the cached freeze field.
                _this.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // The object library is requested uncached for this receiver on every call.
                return _this.isFrozen((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                return _this.isTainted((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(_this));
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void taint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // This instance is passed as the RubyLibrary argument, and the context comes from
                // the reference looked up at construction.
                _this.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), (RubyContext)rubyLanguageContextReference_.get());
            }

            @Override
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                final RubyDynamicObject _this = (RubyDynamicObject) receiver_;
                // Same arguments as the cached untaint, with the context before the profile.
                _this.untaint(this, WriteObjectFieldNodeGen.getUncached(), (RubyContext)rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }

        }
    }
}
