/*
 * Makes RubyProc objects reachable through the Truffle interop protocol and through RubyLibrary by
 * registering one export for each library when this class is initialized. Each export builds
 * either a cached library, a node whose messages specialize on first use, or an uncached library
 * that runs the same receiver methods with stateless helper instances behind compilation
 * boundaries. In a cached library every stateful message tests its own bit in state_; while that
 * bit is clear it leaves compiled code, takes the node lock, inserts the helpers it needs, sets
 * the bit and runs the receiver method after releasing the lock. A few helpers, such as the error
 * profile, the exception translator and the name converter, are shared between messages and are
 * created by whichever message specializes first. In the uncached libraries the receiver is cast
 * to RubyProc only for hasSourceLocation, getSourceLocation, isExecutable and execute, and to
 * RubyDynamicObject for every other message.
 */
package org.renvitia.core.proc;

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
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(RubyProc.class)
final class RubyProcGen {

    /**
     * Resolved once when the class loads and shared by all four library classes below. The dynamic
     * dispatch factory is used only inside assertions. The object and Ruby library factories serve
     * two purposes: cached instances call create(receiver) once in their constructors and keep the
     * result as a child, while uncached instances call getUncached(receiver) on every message that
     * needs such a library.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Both exports are registered for RubyProc in one static step, so neither can be looked up
        // before the other exists. The interop export answers InteropLibrary messages and the Ruby
        // export answers RubyLibrary messages, and each produces cached or uncached instances on
        // request.
        LibraryExport.register(RubyProc.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    private RubyProcGen() {
    }

    /**
     * Creates InteropLibrary instances for RubyProc receivers. Both instance kinds record only the
     * receiver's exact runtime class when they are constructed, so a single instance can later
     * serve any receiver of that class, as long as its accepts method agrees.
     */
    @GeneratedBy(RubyProc.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubyProc.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof RubyProc;
            InteropLibrary uncached_ = new Uncached(receiver_);
            return uncached_;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof RubyProc;
            return new Cached(receiver_);
        }

        /**
         * A specializing InteropLibrary node. It stays bound to the exact class of its first
         * receiver and to the nested libraries built for that receiver. Each stateful message owns
         * one bit in state_ plus a set of helper children that are created on first use; the fast
         * path reuses them on every later call with no further allocation.
         */
        @GeneratedBy(RubyProc.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Nested libraries created for the first receiver by the constructor. accepts also
             * consults them. The member messages pass them unchanged to the receiver methods, so
             * no library is created per call on the cached path.
             */
            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            @Node.Child private RubyLibrary receiverRubyLibrary_;
            /**
             * The exact runtime class of the first receiver, which may be a subclass of RubyProc.
             * Every message asserts that its receiver has this class and then uses castExact with
             * it, which gives the compiler the precise type rather than only the static RubyProc
             * bound.
             */
            private final Class<? extends RubyProc> receiverClass_;

            /**
             * Holds one bit per stateful message. Bits are only ever set in this class and are
             * never cleared. Bit 0 belongs to toDisplayString, bit 1 to identityHashCode, and so
             * on in declaration order up to bit 32 for execute. Thirty-three bits do not fit in an
             * int, so the field is a long. Because the field is volatile, helper fields written
             * before a bit is stored are visible to any thread that later reads that bit as set.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_;
            /**
             * These are shared helpers. Each specialize method creates one only if it is still
             * null. The first message to need a helper creates it, and later messages reuse that
             * same instance. errorProfile is used by eleven messages: getArraySize, the three
             * array mutators and readArrayElement, asPointer, toNative, readMember, writeMember,
             * removeMember, invokeMember and instantiate. Once any of them enters the profile, the
             * profile counts as entered for all of them.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
            @Child private InternalRespondToNode definedNode;
            @Child private ForeignToRubyNode nameToRubyNode;
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;

            /**
             * These are per-message helpers, named after the message that owns them. Unlike the
             * shared fields above, a specialize method assigns them without a null check. It runs
             * only while its own bit is clear, so under the lock each such field is normally
             * written once.
             */
            @Child private LogicalClassNode getMetaObjectNode__classNode_;

            /**
             * Filled lazily, and only by getMembers, on the interop side. Its fast path reads this
             * field without a null check, because bit 17 is stored only after the reference has
             * been looked up and assigned.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;

            @Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;

            @CompilerDirectives.CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;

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

            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode readMemberNode__dispatchNode_;

            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;

            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Child private DispatchNode removeMemberNode__dispatchNode_;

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

            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;

            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;

            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;

            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;

            @Child private DispatchNode instantiateNode__dispatchNode_;
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            @Child private YieldNode executeNode__yieldNode_;
            @Child private ForeignToRubyArgumentsNode executeNode__foreignToRubyArgumentsNode_;

            Cached(Object receiver_) {
                // The argument is cast rather than checked, so anything that is not a RubyProc
                // fails here. The two nested libraries are inserted as children, which adopts them
                // into the tree this node belongs to. The stored class is the receiver's runtime
                // class, not RubyProc.class.
                RubyProc receiver = (RubyProc) receiver_;
                this.receiverDynamicObjectLibrary_ = super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverRubyLibrary_ = super.insert((RubyLibrary) RUBY_LIBRARY_.create(receiver));
                this.receiverClass_ = (Class<? extends RubyProc>) receiver.getClass();
            }

            /**
             * A receiver is accepted only when it has exactly the recorded class and both nested
             * libraries, which were built for the first receiver, also accept it. Any mismatch
             * returns false, and the caller must then obtain a different library instance. The
             * assertion runs only with assertions enabled; it requires that a receiver of this
             * class reports no dynamic dispatch target.
             */
            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver_.getClass() != this.receiverClass_) {
                    return false;
                }
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver_)) {
                    return false;
                }
                if (!this.receiverRubyLibrary_.accepts(receiver_)) {
                    return false;
                }
                return true;
            }

            /**
             * hasLanguage has no state bit and no helper. The same holds for getLanguage,
             * hasMetaObject, hasSourceLocation, getSourceLocation and isExecutable. Each of these
             * only asserts the receiver class and adoption, then delegates to the receiver cast
             * with castExact, so it never leaves compiled code to specialize.
             */
            @Override
            public boolean hasLanguage(Object receiver_) {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).getLanguage();
            }

            /**
             * This is the fast path shape that every stateful message below repeats. state_ is
             * read once into a local. If this message's bit, 0b1 here, is set, the receiver method
             * runs with the helpers created earlier. While the bit is clear those helper fields
             * are still null, so control must go through the specialize method instead of calling
             * the receiver with nulls.
             */
            @Override
            public Object toDisplayString(Object arg0Value_, boolean arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1) != 0 /* is-state_0 toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return arg0Value.toDisplayString(arg1Value, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                } else {
                    // Specialization writes CompilationFinal fields that compiled code treated as
                    // constants. This call therefore invalidates the compiled code and continues
                    // in the interpreter. When the interpreter is already running it has no
                    // effect.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            /**
             * This is the slow path for toDisplayString and the model for every specialize method
             * here. Under the node lock it inserts this message's helpers, ORs the message's bit
             * into state_, publishes state_, releases the lock, and only then calls the receiver
             * method. Its result is that method's result, typed here as RubyString.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject arg0Value, boolean arg1Value) {
                Lock lock = getLock();
                // Records whether this thread still holds the lock. If insert or a create call
                // throws before the explicit unlock, the finally block releases the lock. After
                // the explicit unlock the flag is false, so the lock is not released a second time
                // while it is no longer held.
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    // Both helpers are inserted as children so that this node adopts them. The
                    // DispatchNode comes from the default create(), whereas most other messages
                    // here ask for PRIVATE_RETURN_MISSING.
                    this.toDisplayStringNode__dispatchNode_ = super.insert(DispatchNode.create());
                    this.toDisplayStringNode__kernelToSNode_ = super.insert(KernelNodes.ToSNode.create());
                    // The helper fields are written before the volatile store to state_. Any
                    // thread that then reads bit 0 as set also sees both nodes. As an example, a
                    // state of 0b0 becomes 0b1 and a state of 0b100 becomes 0b101; bits already
                    // set are kept.
                    state_0 = state_0 | 0b1 /* add-state_0 toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */;
                    state_ = state_0;
                    // The lock covers only the field and state updates. The receiver method runs
                    // after the lock is released, so any Ruby dispatch it performs does not
                    // execute while this node's lock is held.
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.toDisplayString(arg1Value, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                long state_0 = state_;
                if ((state_0 & 0b1) == 0 /* is-not-state_0 toDisplayString(RubyDynamicObject, boolean, DispatchNode, ToSNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Uses bit 1 (0b10). The ObjectIDNode created on the first call is handed to the
             * receiver's identityHashCode on every later call. Its int result passes through
             * unchanged, and the declared UnsupportedMessageException propagates as thrown.
             */
            @Override
            public int identityHashCode(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10) != 0 /* is-state_0 identityHashCode(RubyDynamicObject, ObjectIDNode) */) {
                    return arg0Value.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(arg0Value);
                }
            }

            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.identityHashCodeNode__objectIDNode_ = super.insert(BasicObjectNodes.ObjectIDNode.create());
                    state_0 = state_0 | 0b10 /* add-state_0 identityHashCode(RubyDynamicObject, ObjectIDNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 2 (0b100). The only helper is a ConditionProfile, not a node, so the
             * specialize method assigns it directly and does not insert it. The receiver method
             * compares arg1Value with the receiver and returns the TriState unchanged.
             */
            protected TriState isIdenticalOrUndefined(Object arg0Value_, Object arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100) != 0 /* is-state_0 isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */) {
                    return arg0Value.isIdenticalOrUndefined(arg1Value, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject arg0Value, Object arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    // A profile is plain data rather than a child node, which is why it is stored
                    // without insert, unlike the nodes of the other messages.
                    this.isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    state_0 = state_0 | 0b100 /* add-state_0 isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isIdenticalOrUndefined(arg1Value, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMetaObject(Object receiver_) {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasMetaObject();
            }

            /**
             * Uses bit 3 (0b1000). The receiver resolves its metaobject through a
             * LogicalClassNode. The specialize method is declared to return RubyClass, which the
             * fast path widens to Object.
             */
            @Override
            public Object getMetaObject(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000) != 0 /* is-state_0 getMetaObject(RubyDynamicObject, LogicalClassNode) */) {
                    return arg0Value.getMetaObject(this.getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(arg0Value);
                }
            }

            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.getMetaObjectNode__classNode_ = super.insert(LogicalClassNode.create());
                    state_0 = state_0 | 0b1000 /* add-state_0 getMetaObject(RubyDynamicObject, LogicalClassNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.getMetaObject(this.getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 4 (0b10000). Like the other boolean queries below, it gives the receiver
             * method a DispatchNode built with PRIVATE_RETURN_MISSING and a BooleanCastNode. The
             * boolean answer is whatever that method derives from the two helpers.
             */
            @Override
            public boolean hasArrayElements(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000) != 0 /* is-state_0 hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(arg0Value);
                }
            }

            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.hasArrayElementsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.hasArrayElementsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b10000 /* add-state_0 hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 5 (0b100000). Besides its own IntegerCastNode and DispatchNode, it needs
             * the shared errorProfile and translateRubyException. The first error-capable message
             * to specialize creates those two, and the rest reuse them. The receiver's size comes
             * back as a long, and UnsupportedMessageException propagates unchanged.
             */
            @Override
            public long getArraySize(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000) != 0 /* is-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return arg0Value.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(arg0Value);
                }
            }

            private long getArraySizeNode_AndSpecialize(RubyDynamicObject arg0Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.getArraySizeNode__integerCastNode_ = super.insert(IntegerCastNode.create());
                    // A shared helper is created only while it is still null, because another
                    // message may already have created and inserted it. Replacing it would discard
                    // whatever that earlier message's profile has recorded.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.getArraySizeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0 = state_0 | 0b100000 /* add-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 6 (0b1000000). The index is passed as given, with no range check here. The
             * receiver method gets the shared errorProfile and translateRubyException plus a
             * dispatch node of its own. InvalidArrayIndexException and UnsupportedMessageException
             * propagate from that method to the caller.
             */
            @Override
            public Object readArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000) != 0 /* is-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return arg0Value.readArrayElement(arg1Value, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.readArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0 = state_0 | 0b1000000 /* add-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.readArrayElement(arg1Value, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 7 (0b10000000). This message returns nothing, so both branches simply call
             * through. The index and value go to the receiver method together with the shared
             * error helpers and this message's own dispatch node.
             */
            @Override
            public void writeArrayElement(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000) != 0 /* is-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    arg0Value.writeArrayElement(arg1Value, arg2Value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            /**
             * Same flow as the other specialize methods. Both shared error helpers are checked for
             * null first, because getArraySize or readArrayElement may already have created them.
             */
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.writeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0 = state_0 | 0b10000000 /* add-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.writeArrayElement(arg1Value, arg2Value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 8 (0b100000000). It uses the same helper set as writeArrayElement, but its
             * dispatch node is kept in a separate field.
             */
            @Override
            public void removeArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000) != 0 /* is-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    arg0Value.removeArrayElement(arg1Value, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.removeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0 = state_0 | 0b100000000 /* add-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.removeArrayElement(arg1Value, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 9. This query and the next three (modifiable, insertable and removable, on
             * bits 10 to 12) share one shape. Each has its own PRIVATE_RETURN_MISSING dispatch
             * node and its own BooleanCastNode, passes the index through, and uses no shared
             * helper. Specializing any of them never creates errorProfile or
             * translateRubyException.
             */
            @Override
            public boolean isArrayElementReadable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000) != 0 /* is-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementReadable(arg1Value, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isArrayElementReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b1000000000 /* add-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isArrayElementReadable(arg1Value, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 10 (1 followed by ten zeros). Its helpers are independent of
             * isArrayElementReadable's, so specializing one query leaves the others uninitialized.
             */
            @Override
            public boolean isArrayElementModifiable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000) != 0 /* is-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementModifiable(arg1Value, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isArrayElementModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b10000000000 /* add-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isArrayElementModifiable(arg1Value, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 11. It has the same helper pair as the neighbouring element queries, held
             * in its own fields.
             */
            @Override
            public boolean isArrayElementInsertable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000) != 0 /* is-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementInsertable(arg1Value, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isArrayElementInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b100000000000 /* add-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isArrayElementInsertable(arg1Value, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 12, the last of the four element queries. The index goes to the receiver
             * method unchanged.
             */
            @Override
            public boolean isArrayElementRemovable(Object arg0Value_, long arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000) != 0 /* is-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isArrayElementRemovable(arg1Value, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject arg0Value, long arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isArrayElementRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isArrayElementRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b1000000000000 /* add-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isArrayElementRemovable(arg1Value, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 13. Like hasArrayElements, it pairs a PRIVATE_RETURN_MISSING dispatch node
             * with a BooleanCastNode, kept in separate fields.
             */
            @Override
            public boolean isPointer(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000) != 0 /* is-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(arg0Value);
                }
            }

            private boolean isPointerNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isPointerNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b10000000000000 /* add-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 14. The receiver method takes the shared profile first, then its own
             * dispatch node, the shared exception translator and its own LongCastNode. This order
             * differs from getArraySize, and it is the same in the cached and uncached calls. The
             * long result is returned unchanged.
             */
            @Override
            public long asPointer(Object arg0Value_) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000) != 0 /* is-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return arg0Value.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(arg0Value);
                }
            }

            private long asPointerNode_AndSpecialize(RubyDynamicObject arg0Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.asPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    this.asPointerNode__longCastNode_ = super.insert(LongCastNode.create());
                    state_0 = state_0 | 0b100000000000000 /* add-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 15 (1 followed by fifteen zeros). toNative needs the shared errorProfile
             * but not translateRubyException. If toNative is the only message ever specialized,
             * translateRubyException stays null.
             */
            @Override
            public void toNative(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000) != 0 /* is-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    arg0Value.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(arg0Value);
                }
            }

            private void toNativeNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.toNativeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0 = state_0 | 0b1000000000000000 /* add-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 16. It has the usual dispatch and cast pair, held separately from the array
             * queries.
             */
            @Override
            public boolean hasMembers(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000) != 0 /* is-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return arg0Value.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(arg0Value);
                }
            }

            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.hasMembersNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.hasMembersNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b10000000000000000 /* add-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 17. This is the only interop message here that needs the RubyContext. The
             * fast path gets the context from the cached reference on every call and passes it,
             * together with the arg1Value flag and a default DispatchNode, to the receiver method.
             */
            @Override
            public Object getMembers(Object arg0Value_, boolean arg1Value) throws UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000) != 0 /* is-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    final RubyContext getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return arg0Value.getMembers(arg1Value, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private Object getMembersNode_AndSpecialize(RubyDynamicObject arg0Value, boolean arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    RubyContext getMembersNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // The reference is looked up once and kept in a CompilationFinal field. The
                    // context itself is read again on each call, both here and on the fast path.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    this.getMembersNode__dispatchNode_ = super.insert(DispatchNode.create());
                    state_0 = state_0 | 0b100000000000000000 /* add-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.getMembers(arg1Value, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 18. This message has the largest helper set. It uses the constructor's
             * DynamicObjectLibrary, and the shared definedNode, nameToRubyNode, dynamicProfile,
             * ivarFoundProfile, translateRubyException and errorProfile. It also owns two dispatch
             * nodes: one from the default create() and one with PRIVATE_RETURN_MISSING. The
             * argument order must match the receiver method's parameter list.
             */
            @Override
            public Object readMember(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000000) != 0 /* is-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // No library is created per call; the one inserted by the constructor is
                    // reused. That is why accepts also requires this library to accept the
                    // receiver.
                    final DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.readMember(arg1Value, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private Object readMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    // definedNode may already exist, created by isMemberReadable,
                    // isMemberInvocable or isMemberInternal. It is created here only when none of
                    // them has specialized yet.
                    if (this.definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.readMemberNode__dispatch_ = super.insert(DispatchNode.create());
                    this.readMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_0 = state_0 | 0b1000000000000000000 /* add-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.readMember(arg1Value, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 19. It relies on the nested RubyLibrary from the constructor, a
             * WriteObjectFieldNode and a dispatch node of its own, and the shared nameToRubyNode,
             * dynamicProfile, translateRubyException and errorProfile. It never creates
             * definedNode or ivarFoundProfile.
             */
            @Override
            public void writeMember(Object arg0Value_, String arg1Value, Object arg2Value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000000) != 0 /* is-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    final RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    arg0Value.writeMember(arg1Value, arg2Value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            private void writeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value, Object arg2Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    this.writeMemberNode__writeObjectFieldNode_ = super.insert(WriteObjectFieldNode.create());
                    this.writeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_0 = state_0 | 0b10000000000000000000 /* add-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.writeMember(arg1Value, arg2Value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 20. This library passes itself as the InteropLibrary argument, so the
             * receiver method can send further interop messages through this same cached node.
             * Besides the shared nameToRubyNode it owns a separate ForeignToRubyNode and two
             * dispatch nodes, one default and one with PRIVATE_RETURN_MISSING.
             */
            @Override
            public void removeMember(Object arg0Value_, String arg1Value) throws UnsupportedMessageException, UnknownIdentifierException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000000) != 0 /* is-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    final InteropLibrary removeMemberNode__interopLibrary__ = this;
                    arg0Value.removeMember(arg1Value, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private void removeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    this.removeMemberNode__foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                    this.removeMemberNode__removeInstanceVariableNode_ = super.insert(DispatchNode.create());
                    this.removeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // The library argument is this node, so no extra library is created or
                    // inserted for removeMember.
                    removeMemberNode__interopLibrary__ = this;
                    state_0 = state_0 | 0b100000000000000000000 /* add-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.removeMember(arg1Value, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 21. It owns two dispatch nodes, both built with PRIVATE_RETURN_MISSING, and
             * a ForeignToRubyArgumentsNode that the receiver method receives alongside the
             * arg2Value array. It shares dynamicProfile, nameToRubyNode, translateRubyException
             * and errorProfile. The result and the four declared exceptions come from that method.
             */
            @Override
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000000000) != 0 /* is-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return arg0Value.invokeMember(arg1Value, arg2Value, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
                }
            }

            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value, Object[] arg2Value) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.invokeMemberNode__dispatchDynamic_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.invokeMemberNode__dispatchMember_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    state_0 = state_0 | 0b1000000000000000000000 /* add-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.invokeMember(arg1Value, arg2Value, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 22. It shares definedNode, nameToRubyNode, dynamicProfile and
             * ivarFoundProfile with readMember, so specializing either one leaves those ready for
             * the other. It declares no exceptions and does not use the error helpers.
             */
            @Override
            public boolean isMemberReadable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000000000) != 0 /* is-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    final DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberReadable(arg1Value, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    this.isMemberReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0 = state_0 | 0b10000000000000000000000 /* add-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberReadable(arg1Value, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 23. This query and isMemberRemovable and isMemberInsertable (bits 24 and
             * 25) pass both nested constructor libraries, RubyLibrary first. They also pass their
             * own dispatch and cast nodes and the shared dynamicProfile and nameToRubyNode. They
             * do not use definedNode or ivarFoundProfile.
             */
            @Override
            public boolean isMemberModifiable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000000000) != 0 /* is-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    final RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    final DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberModifiable(arg1Value, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0 = state_0 | 0b100000000000000000000000 /* add-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberModifiable(arg1Value, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 24. Its helper set is identical to isMemberModifiable's, with separate
             * dispatch and cast fields.
             */
            @Override
            public boolean isMemberRemovable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000000000000) != 0 /* is-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    final RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    final DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberRemovable(arg1Value, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0 = state_0 | 0b1000000000000000000000000 /* add-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberRemovable(arg1Value, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 25, the last of the three queries that take both nested libraries.
             */
            @Override
            public boolean isMemberInsertable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000000000000) != 0 /* is-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    final RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    final DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInsertable(arg1Value, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    this.isMemberInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0 = state_0 | 0b10000000000000000000000000 /* add-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberInsertable(arg1Value, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 26. It has the same helper set as isMemberReadable, including the shared
             * definedNode and ivarFoundProfile, but its own dispatch and cast nodes.
             */
            @Override
            public boolean isMemberInvocable(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000000000000) != 0 /* is-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    final DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInvocable(arg1Value, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    this.isMemberInvocableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInvocableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0 = state_0 | 0b100000000000000000000000000 /* add-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberInvocable(arg1Value, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 27. It needs two respond-to nodes: the shared definedNode from the default
             * create(), and a node of its own built with InternalRespondToNode.PUBLIC. They reach
             * the receiver method in that order, ahead of the dispatch node.
             */
            @Override
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000000000000000) != 0 /* is-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    final DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return arg0Value.isMemberInternal(arg1Value, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // This PUBLIC respond-to node is created unconditionally and belongs to this
                    // message alone. isInstantiable keeps a separate PUBLIC node.
                    this.isMemberInternalNode__definedPublicNode_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    this.isMemberInternalNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.isMemberInternalNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0 = state_0 | 0b1000000000000000000000000000 /* add-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isMemberInternal(arg1Value, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 28. It shares nameToRubyNode and dynamicProfile, and owns its dispatch and
             * cast nodes. The receiver method takes the profile before the cast node.
             */
            @Override
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000000000000000) != 0 /* is-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return arg0Value.hasMemberReadSideEffects(arg1Value, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberReadSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberReadSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b10000000000000000000000000000 /* add-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.hasMemberReadSideEffects(arg1Value, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 29. It has the same shape as hasMemberReadSideEffects, with separate
             * dispatch and cast fields.
             */
            @Override
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000000000000000) != 0 /* is-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return arg0Value.hasMemberWriteSideEffects(arg1Value, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject arg0Value, String arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    this.hasMemberWriteSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberWriteSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0 = state_0 | 0b100000000000000000000000000000 /* add-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.hasMemberWriteSideEffects(arg1Value, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 30 (1 followed by thirty zeros). Its only helper is a respond-to node built
             * with InternalRespondToNode.PUBLIC.
             */
            @Override
            public boolean isInstantiable(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b1000000000000000000000000000000) != 0 /* is-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return arg0Value.isInstantiable(this.isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(arg0Value);
                }
            }

            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.isInstantiableNode__doesRespond_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    state_0 = state_0 | 0b1000000000000000000000000000000 /* add-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.isInstantiable(this.isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 31. Its mask is 1 followed by 31 zeros and carries an L suffix. Without the
             * suffix the literal would be the int -2147483648, which sign-extends when combined
             * with the long state_ and would test bits 31 through 63 at once instead of bit 31
             * alone.
             */
            @Override
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b10000000000000000000000000000000L) != 0 /* is-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return arg0Value.instantiate(arg1Value, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private Object instantiateNode_AndSpecialize(RubyDynamicObject arg0Value, Object[] arg1Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // This dispatch node is built with PUBLIC_RETURN_MISSING, unlike the
                    // PRIVATE_RETURN_MISSING nodes of the other messages here. The uncached
                    // instantiate passes the same setting.
                    this.instantiateNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    this.instantiateNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_0 = state_0 | 0b10000000000000000000000000000000L /* add-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.instantiate(arg1Value, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Neither source location message has state. Both delegate straight to RubyProc and
             * never read state_.
             */
            public boolean hasSourceLocation(Object receiver_) {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).hasSourceLocation();
            }

            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).getSourceLocation();
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert receiver_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                return ((RubyProc) CompilerDirectives.castExact(receiver_, this.receiverClass_)).isExecutable();
            }

            /**
             * Uses bit 32, the highest bit in use. The mask 1L << 32 has no int form at all, which
             * is why state_ is a long. The receiver method is RubyProc's own execute, given the
             * arguments, a YieldNode and a ForeignToRubyArgumentsNode.
             */
            @Override
            public Object execute(Object arg0Value_, Object... arg1Value) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                long state_0 = state_;
                if ((state_0 & 0b100000000000000000000000000000000L) != 0 /* is-state_0 execute(RubyProc, Object[], YieldNode, ForeignToRubyArgumentsNode) */) {
                    return arg0Value.execute(arg1Value, this.executeNode__yieldNode_, this.executeNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeNode_AndSpecialize(arg0Value, arg1Value);
                }
            }

            private Object executeNode_AndSpecialize(RubyProc arg0Value, Object[] arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                long state_0 = state_;
                try {
                    this.executeNode__yieldNode_ = super.insert(YieldNode.create());
                    this.executeNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_0 = state_0 | 0b100000000000000000000000000000000L /* add-state_0 execute(RubyProc, Object[], YieldNode, ForeignToRubyArgumentsNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.execute(arg1Value, this.executeNode__yieldNode_, this.executeNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }

        /**
         * A stateless InteropLibrary for RubyProc. Every message is a compilation boundary and
         * casts its receiver. It hands uncached helpers and profiles to the same receiver methods
         * that the cached node calls, so both variants run the same receiver logic. Nothing here
         * is written after construction, so one instance can be used from any thread.
         */
        @GeneratedBy(RubyProc.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends RubyProc> receiverClass_;
            /**
             * Looked up once, when the instance is constructed, unlike the lazy lookup in the
             * cached node. getMembers can therefore read the context with no initialization step.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver_) {
                // Records the exact runtime class of the receiver. A receiver that is not a
                // RubyProc fails the cast here.
                this.receiverClass_ = (Class<? extends RubyProc>) ((RubyProc) receiver_).getClass();
            }

            /**
             * Only the exact class is compared. There are no nested libraries to consult, because
             * this variant fetches them per call with getUncached(receiver).
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            /**
             * Returning false keeps this instance out of any node tree. It holds no per-site
             * state, which matches the fixed MEGAMORPHIC cost reported below.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver_).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver_).getLanguage();
            }

            /**
             * Uncached helper instances stand in for the cached node's children. The same receiver
             * method runs with them, and no specialization step or lock is involved on this path.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object arg0Value_, boolean arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.toDisplayString(arg1Value, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            /**
             * There is no specialization here: an uncached ConditionProfile replaces the cached
             * node's profile, and the TriState comes back from the receiver unchanged.
             */
            @CompilerDirectives.TruffleBoundary
            public TriState isIdenticalOrUndefined(Object arg0Value_, Object arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isIdenticalOrUndefined(arg1Value, ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver_).hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            /**
             * The argument order mirrors the cached call: cast node, profile, exception
             * translator, then dispatch node.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object arg0Value_, long arg1Value) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.readArrayElement(arg1Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object arg0Value_, long arg1Value, Object arg2Value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.writeArrayElement(arg1Value, arg2Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeArrayElement(Object arg0Value_, long arg1Value) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.removeArrayElement(arg1Value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isArrayElementReadable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isArrayElementModifiable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isArrayElementInsertable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementRemovable(Object arg0Value_, long arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isArrayElementRemovable(arg1Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object arg0Value_) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void toNative(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMembers(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            /**
             * The context is read from the reference on each call and passed with the flag and a
             * default uncached dispatch node, as in the cached variant.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMembers(Object arg0Value_, boolean arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.getMembers(arg1Value, (RubyContext) this.rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            /**
             * The object library is fetched for this particular receiver on every call. The two
             * ConditionProfile arguments take the places of dynamicProfile and ivarFoundProfile in
             * the cached call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readMember(Object arg0Value_, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.readMember(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeMember(Object arg0Value_, String arg1Value, Object arg2Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.writeMember(arg1Value, arg2Value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            /**
             * Passes this uncached library as the InteropLibrary argument, matching the cached
             * node, which passes itself.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeMember(Object arg0Value_, String arg1Value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.removeMember(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            /**
             * Both dispatch arguments come from getUncached with PRIVATE_RETURN_MISSING, where the
             * cached variant keeps two separate nodes for them.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object invokeMember(Object arg0Value_, String arg1Value, Object... arg2Value) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.invokeMember(arg1Value, arg2Value, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberReadable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberReadable(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberModifiable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberModifiable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberRemovable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberRemovable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInsertable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberInsertable(arg1Value, (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInvocable(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberInvocable(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            /**
             * Two uncached respond-to nodes are passed, the default one first and the PUBLIC one
             * second, matching the cached call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isMemberInternal(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isMemberInternal(arg1Value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberReadSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.hasMemberReadSideEffects(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object arg0Value_, String arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.hasMemberWriteSideEffects(arg1Value, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isInstantiable(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            /**
             * Uses PUBLIC_RETURN_MISSING, as the cached path does. Only
             * UnsupportedMessageException is declared on this variant.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object instantiate(Object arg0Value_, Object... arg1Value) throws UnsupportedMessageException {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.instantiate(arg1Value, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @CompilerDirectives.TruffleBoundary
            public boolean hasSourceLocation(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyProc) receiver_).hasSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyProc) receiver_).getSourceLocation();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyProc) receiver_).isExecutable();
            }

            /**
             * Casts to RubyProc, because execute is called on RubyProc itself, and passes uncached
             * yield and argument conversion helpers.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object arg0Value_, Object... arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyProc arg0Value = (RubyProc) arg0Value_;
                return arg0Value.execute(arg1Value, YieldNode.getUncached(), ForeignToRubyArgumentsNodeGen.getUncached());
            }

        }
    }

    /**
     * Creates RubyLibrary instances for RubyProc receivers, in the same way as the interop export:
     * createCached yields a specializing node and createUncached yields a stateless one.
     */
    @GeneratedBy(RubyProc.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            super(RubyLibrary.class, RubyProc.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver_) {
            // This is an assertion only. The Uncached constructor's cast still rejects a receiver
            // that is not a RubyProc when assertions are off.
            assert receiver_ instanceof RubyProc;
            RubyLibrary uncached_ = new Uncached(receiver_);
            return uncached_;
        }

        @Override
        protected RubyLibrary createCached(Object receiver_) {
            assert receiver_ instanceof RubyProc;
            return new Cached(receiver_);
        }

        /**
         * A specializing RubyLibrary node. freeze, taint and untaint each get a state bit and
         * helpers on first use. isFrozen and isTainted need no state; they read through the
         * DynamicObjectLibrary built in the constructor.
         */
        @GeneratedBy(RubyProc.class)
        private static final class Cached extends RubyLibrary {

            @Node.Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            private final Class<? extends RubyProc> receiverClass_;

            /**
             * Only three bits are used here: freeze is 0b1, taint 0b10 and untaint 0b100. An int
             * is therefore enough, unlike the long of the interop node.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint. Whichever specializes first looks it up, and the other
             * reuses it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            @Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;

            @Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            /**
             * taint and untaint each have their own BranchProfile, so entering one profile leaves
             * the other unmarked.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;

            @Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            Cached(Object receiver_) {
                // Only a DynamicObjectLibrary is inserted. There is no nested RubyLibrary, because
                // taint and untaint pass this instance in that role.
                RubyProc receiver = (RubyProc) receiver_;
                this.receiverDynamicObjectLibrary_ = super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverClass_ = (Class<? extends RubyProc>) receiver.getClass();
            }

            /**
             * Requires the exact recorded class and acceptance by the single nested
             * DynamicObjectLibrary. Either mismatch returns false.
             */
            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver_.getClass() != this.receiverClass_) {
                    return false;
                }
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver_)) {
                    return false;
                }
                return true;
            }

            /**
             * Uses bit 0. The receiver's freeze gets the WriteObjectFieldNode created on the first
             * call. Adoption is checked by requiring a root node directly, rather than by calling
             * assertAdopted.
             */
            @Override
            public void freeze(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                int state_0 = state_;
                if ((state_0 & 0b1) != 0 /* is-state_0 freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    arg0Value.freeze(this.freezeNode__writeFrozenNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(arg0Value);
                }
            }

            private void freezeNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    this.freezeNode__writeFrozenNode_ = super.insert(WriteObjectFieldNode.create());
                    state_0 = state_0 | 0b1 /* add-state_0 freeze(RubyDynamicObject, WriteObjectFieldNode) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.freeze(this.freezeNode__writeFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The cost depends on bit 0 alone: UNINITIALIZED while it is clear, MONOMORPHIC once
             * it is set.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0 /* is-not-state_0 freeze(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * No state bit is used. The nested DynamicObjectLibrary from the constructor is the
             * only helper, so there is no specialization step.
             */
            @Override
            public boolean isFrozen(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                final DynamicObjectLibrary isFrozenNode__readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                return arg0Value.isFrozen(isFrozenNode__readFrozenNode__);
            }

            /**
             * Like isFrozen, it reads through the nested DynamicObjectLibrary and returns the
             * receiver's answer directly.
             */
            @Override
            public boolean isTainted(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                final DynamicObjectLibrary isTaintedNode__readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                return arg0Value.isTainted(isTaintedNode__readTaintedNode__);
            }

            /**
             * Uses bit 1 (0b10). It passes this library as the RubyLibrary argument, a
             * WriteObjectFieldNode, its own BranchProfile, and the RubyContext read from the
             * cached reference on every call.
             */
            @Override
            public void taint(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                int state_0 = state_;
                if ((state_0 & 0b10) != 0 /* is-state_0 taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    // The library argument is this node itself, so the receiver method can send
                    // further RubyLibrary messages through it.
                    final RubyLibrary taintNode__rubyLibrary__ = this;
                    final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    final RubyContext taintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    arg0Value.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(arg0Value);
                }
            }

            /**
             * Creates the write node and the profile. It then fills the context reference unless
             * untaint already did, reads the context for this call, and only after that sets bit
             * 1, so the fast path never sees a null reference.
             */
            private void taintNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    taintNode__rubyLibrary__ = this;
                    this.taintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    final RubyContext taintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    state_0 = state_0 | 0b10 /* add-state_0 taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Uses bit 2 (0b100). It needs the same kinds of helpers as taint, kept in separate
             * fields. Its receiver method takes the context before the profile.
             */
            @Override
            public void untaint(Object arg0Value_) {
                assert arg0Value_.getClass() == this.receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyProc arg0Value = (RubyProc) CompilerDirectives.castExact(arg0Value_, this.receiverClass_);
                int state_0 = state_;
                if ((state_0 & 0b100) != 0 /* is-state_0 untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    final RubyLibrary untaintNode__rubyLibrary__ = this;
                    final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    final RubyContext untaintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    arg0Value.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(arg0Value);
                }
            }

            private void untaintNode_AndSpecialize(RubyDynamicObject arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    this.untaintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    // The shared reference may already have been filled by taint. It is looked up
                    // only when it is still null.
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    final RubyContext untaintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    state_0 = state_0 | 0b100 /* add-state_0 untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */;
                    state_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    arg0Value.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }

        /**
         * A stateless RubyLibrary for RubyProc. Each message is a compilation boundary that passes
         * uncached helpers to the same receiver methods the cached node calls.
         */
        @GeneratedBy(RubyProc.class)
        private static final class Uncached extends RubyLibrary {

            private final Class<? extends RubyProc> receiverClass_;
            /**
             * Looked up at construction, so taint and untaint can read the context without a null
             * check.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver_) {
                this.receiverClass_ = (Class<? extends RubyProc>) ((RubyProc) receiver_).getClass();
            }

            /**
             * Only the exact class is compared. The object library is fetched per call instead of
             * being held here.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            /**
             * Never adopted into a node tree, and it reports a fixed MEGAMORPHIC cost.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            /**
             * Fetches the object library for this receiver on every call, where the cached node
             * reuses its inserted one.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isFrozen((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value));
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                return arg0Value.isTainted((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value));
            }

            /**
             * Passes this uncached library as the RubyLibrary argument, matching the cached node,
             * which passes itself. The context is read on every call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), (RubyContext) this.rubyLanguageContextReference_.get());
            }

            /**
             * The argument order is the same as in the cached untaint: library, write node,
             * context, then profile.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object arg0Value_) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject arg0Value = (RubyDynamicObject) arg0Value_;
                arg0Value.untaint(this, WriteObjectFieldNodeGen.getUncached(), (RubyContext) this.rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }

        }
    }
}
