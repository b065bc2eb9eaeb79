/*
 * Exposes RubyPointer objects to Truffle interop and to RubyLibrary by registering two library
 * exports. Each export has a cached and an uncached implementation, and every message forwards to
 * the same-named method on the receiver along with the helper nodes and profiles that method
 * takes. In the cached classes each stateful message owns one bit of a per-node state word. Its
 * first call discards compiled code, builds the helpers under the node lock, sets the bit and then
 * runs the receiver method, while later calls with the bit set go straight to the receiver.
 * Helpers needed by several messages are shared fields created once by whichever message
 * specializes first. The uncached classes keep no such state and pass the uncached instance of
 * every helper instead.
 */
package org.renvitia.extra.ffi;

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
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.utilities.TriState;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.IntegerCastNodeGen;
import org.renvitia.core.kernel.KernelNodes.ToSNode;
import org.renvitia.core.kernel.KernelNodesFactory.ToSNodeFactory;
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

import static org.renvitia.language.dispatch.DispatchNode.PRIVATE_RETURN_MISSING;
import static org.renvitia.language.dispatch.DispatchNode.PUBLIC_RETURN_MISSING;
import static org.renvitia.language.dispatch.InternalRespondToNode.PUBLIC;

/**
 * Holder for the resolved library factories and the two export classes; it is never instantiated,
 * and loading it runs the static registration that makes both exports known.
 */
@GeneratedBy(RubyPointer.class)
final class RubyPointerGen {

    /**
     * Used only inside the accepts assertions, to check that a receiver of the exported class
     * reports no dynamic dispatch target; this export is bound to the RubyPointer class itself, so
     * dynamic dispatch on such a receiver is not expected.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * The cached constructors call create(receiver) on this factory to get a receiver-specific
     * child library, while the uncached paths call getUncached(receiver) on every readMember,
     * isMember* and frozen/tainted call.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Supplies the RubyLibrary that the interop Cached keeps as a child for writeMember and the
     * modifiable, removable and insertable queries; the interop Uncached fetches an uncached
     * instance per call for the same messages.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Registration runs during class initialization, so the InteropLibrary and RubyLibrary
        // exports become available together, the first time this class is loaded.
        LibraryExport.register(RubyPointer.class, new InteropLibraryExports(), new RubyLibraryExports());
    }
    
    /**
     * Private and empty so the holder cannot be instantiated; only its static fields and nested
     * types are used.
     */
    private RubyPointerGen() {
    }
    
    /**
     * Builds the two InteropLibrary implementations for RubyPointer: createCached returns a node
     * specialized to one receiver class, and createUncached returns an instance that keeps no
     * per-message state and cannot be adopted.
     */
    @GeneratedBy(RubyPointer.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Binds the export to the InteropLibrary type and the RubyPointer receiver class; the
            // final false marks it as an ordinary export rather than a default one.
            super(InteropLibrary.class, RubyPointer.class, false);
        }

        /**
         * The assertion only documents the expected receiver type; with assertions disabled, a
         * receiver of another type fails with a ClassCastException in the Uncached constructor's
         * cast.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyPointer;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }
            
        /**
         * Each call returns a fresh Cached with state_ at 0, so no message is specialized yet;
         * only the receiver-specific child libraries and receiver class are set up front.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyPointer;
            return new Cached(receiver);
        }

        /**
         * InteropLibrary node tied to one receiver class. Each stateful message checks its bit in
         * state_ and, if set, passes already-built child nodes and profiles to the receiver.
         * Otherwise it invalidates compiled code and calls a private specialize method that
         * creates them under the node lock. The message methods assert that this node is adopted
         * before they run.
         */
        @GeneratedBy(RubyPointer.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created for the constructor's receiver and consulted in accepts, so any receiver
             * this library rejects never reaches the messages; readMember and the readable,
             * modifiable, removable, insertable, invocable and internal queries receive it as
             * their object library.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Receiver-specific like the object library above: accepts asks it too, and
             * writeMember plus the modifiable, removable and insertable queries receive it as
             * their RubyLibrary argument.
             */
            @Child private RubyLibrary receiverRubyLibrary_;
            /**
             * Exact class of the construction receiver. accepts compares classes by identity, so a
             * subclass instance is rejected, and castExact uses this value to give the compiler
             * the precise type.
             */
            private final Class<? extends RubyPointer> receiverClass_;

            /**
             * Holds one bit per message, set only after that message's helpers exist. The values
             * are 1 for toDisplayString and 2 for identityHashCode, and they keep doubling in
             * declaration order up to 268435456 (1 << 28) for instantiate, so 29 bits are used.
             * The field is volatile for the unlocked fast-path read and compilation-final so
             * compiled code treats the bit tests as constants.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Shared profile used by getArraySize, readArrayElement, writeArrayElement,
             * removeArrayElement, readMember, writeMember, removeMember, invokeMember and
             * instantiate. Whichever specializes first creates it, so every specializer guards
             * creation with a null check to keep a single instance.
             */
            @CompilationFinal private BranchProfile errorProfile;
            /**
             * Shared exception translator for getArraySize, the three array element accessors and
             * readMember, writeMember, removeMember and invokeMember; instantiate does not take
             * it. It is inserted only when still null, so it is adopted once.
             */
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Shared respond-to node, created with the default configuration, for readMember and
             * the readable, invocable and internal queries; isMemberInternal also gets a separate
             * PUBLIC node of its own.
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * Shared name converter, created on first need by any of the member messages. Those
             * are readMember, writeMember, removeMember, invokeMember, every isMember* query and
             * both side-effect queries.
             */
            @Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Shared condition profile for the member messages, the same set that uses
             * nameToRubyNode. One profile therefore accumulates branch history from all of them.
             */
            @CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * Second shared condition profile, taken only by readMember and the readable,
             * invocable and internal queries.
             */
            @CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Looked up lazily by the getMembers specializer and then reused. The getMembers fast
             * path dereferences it with no null check, which holds only because the reference is
             * stored before bit 16384 is published.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * From here on each field belongs to the single message named by its prefix. It is
             * written only in that message's specialize method and always before the message's bit
             * is set in state_.
             */
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Child private ToSNode toDisplayStringNode__kernelToSNode_;
            @Child private ObjectIDNode identityHashCodeNode__objectIDNode_;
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
            @Child private DispatchNode hasMembersNode__dispatchNode_;
            @Child private BooleanCastNode hasMembersNode__booleanCastNode_;
            @Child private DispatchNode getMembersNode__dispatchNode_;
            /**
             * readMember takes two dispatch nodes: this default-configured one and the
             * PRIVATE_RETURN_MISSING one below. Their order in the receiver call has to match
             * RubyPointer.readMember's parameters.
             */
            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode readMemberNode__dispatchNode_;
            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;
            /**
             * removeMember keeps its own ForeignToRubyNode in addition to the shared
             * nameToRubyNode; the uncached path likewise passes two separate uncached converters.
             */
            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Child private DispatchNode removeMemberNode__dispatchNode_;
            /**
             * invokeMember's two dispatch nodes are both created with PRIVATE_RETURN_MISSING but
             * are distinct children, so each keeps its own dispatch cache.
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
             * isMemberInternal needs this PUBLIC respond-to node alongside the shared default one;
             * both are passed, default first.
             */
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            /**
             * PUBLIC respond-to node for isInstantiable; it is separate from the shared
             * definedNode because the configuration differs.
             */
            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            @Child private DispatchNode instantiateNode__dispatchNode_;
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * Casts the first receiver once, records its exact class and inserts the two
             * receiver-specific child libraries; insert adopts them under this node. No message
             * helper is created here; that waits for each message's first call.
             */
            Cached(Object originalReceiver) {
                RubyPointer receiver = (RubyPointer) originalReceiver;
                receiverDynamicObjectLibrary_ = super.insert(RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                receiverRubyLibrary_ = super.insert(RubyPointerGen.RUBY_LIBRARY_.create(receiver));
                receiverClass_ = receiver.getClass();
            }

            /**
             * Rejects on the class comparison first, which needs no child call, then asks each
             * child library in turn; a false from any check means this node's specializations must
             * not be applied to the receiver.
             */
            @Override
            public boolean accepts(Object receiver) {
                // Runs only for receivers of the exported class and asserts they report no dynamic
                // dispatch target, which would contradict binding this export to the class.
                assert receiver.getClass() != receiverClass_ || RubyPointerGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver.getClass() != receiverClass_) {
                    return false;
                }
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                if (!this.receiverRubyLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * Needs no helpers, so it has no state bit and forwards directly after asserting the
             * class match and that this node is adopted into a tree.
             */
            @Override
            public boolean hasLanguage(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).hasLanguage();
            }

            /**
             * Stateless like hasLanguage; an UnsupportedMessageException can only come from
             * RubyPointer.getLanguage itself.
             */
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver)
                    throws UnsupportedMessageException {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).getLanguage();
            }

            /**
             * Bit 1. Starting from state_ 0, the test 0 & 1 fails, compiled code is invalidated
             * and the specializer creates both helpers. After that state_ is 1, so this call and
             * every later one pass the same two nodes to the receiver.
             */
            @Override
            public Object toDisplayString(Object rawReceiver, boolean allowSideEffects) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 1) != 0) {
                    return receiver.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                }
                // Invalidation comes before any node change, so compiled code that treated the old
                // state_ as a constant is discarded before the tree is modified.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return toDisplayStringNode_AndSpecialize(receiver, allowSideEffects);
            }

            /**
             * Holds the node lock while inserting children and publishing the bit, then releases
             * it before running the receiver method, so the receiver call never runs under the
             * lock. hasLock lets the finally release the lock only when an exception escaped
             * before the explicit unlock.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject receiver,
                            boolean allowSideEffects) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is re-read under the lock so that bits published by other threads in the
                // meantime survive the OR below.
                int state = state_;
                try {
                    // Both children are assigned before the volatile write of state_. A thread
                    // that later reads the bit on the fast path is therefore guaranteed to see
                    // them.
                    toDisplayStringNode__dispatchNode_ = super.insert(DispatchNode.create());
                    toDisplayStringNode__kernelToSNode_ = super.insert(ToSNode.create());
                    state_ = state = state | 1;
                    lock.unlock();
                    hasLock = false;
                    return receiver.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Looks only at bit 1: state_ 0 gives UNINITIALIZED, and 1 gives MONOMORPHIC. A state
             * of 2, where only identityHashCode has specialized, still reports UNINITIALIZED.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Bit 2. The object ID node is created on the first call and passed to the receiver on
             * every call, so every hash computed by this node comes through the same node
             * instance.
             */
            @Override
            public int identityHashCode(Object rawReceiver) throws UnsupportedMessageException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 2) != 0) {
                    return receiver.identityHashCode(identityHashCodeNode__objectIDNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return identityHashCodeNode_AndSpecialize(receiver);
            }

            /**
             * Same locked pattern as toDisplayString with one child; if ObjectIDNode.create or
             * insert throws, the finally releases the lock and the bit stays clear, so the next
             * call tries again.
             */
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    identityHashCodeNode__objectIDNode_ = super.insert(ObjectIDNode.create());
                    state_ = state = state | 2;
                    lock.unlock();
                    hasLock = false;
                    return receiver.identityHashCode(identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 4. This message takes a condition profile instead of a node, so the field is
             * compilation-final rather than a child and needs no insert.
             */
            protected TriState isIdenticalOrUndefined(Object rawReceiver,
                            Object other) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 4) != 0) {
                    return receiver.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isIdenticalOrUndefinedNode_AndSpecialize(receiver, other);
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject receiver,
                            Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Created once so its branch record carries across calls; building a new
                    // profile per call would discard that record.
                    isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    state_ = state = state | 4;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Stateless; forwards to the receiver with only the class and adoption assertions.
             */
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).hasMetaObject();
            }

            /**
             * Bit 8. The logical class node is built on first use, and the specializer's declared
             * result type shows that the receiver returns a RubyClass as the meta object.
             */
            @Override
            public Object getMetaObject(Object rawReceiver)
                            throws UnsupportedMessageException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 8) != 0) {
                    return receiver.getMetaObject(getMetaObjectNode__classNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMetaObjectNode_AndSpecialize(receiver);
            }

            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    getMetaObjectNode__classNode_ = super.insert(LogicalClassNode.create());
                    state_ = state = state | 8;
                    lock.unlock();
                    hasLock = false;
                    return receiver.getMetaObject(getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 16. It passes a PRIVATE_RETURN_MISSING dispatch node and a boolean cast node,
             * the same pair that the element and member yes/no queries below each receive as their
             * own children.
             */
            @Override
            public boolean hasArrayElements(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 16) != 0) {
                    return receiver.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasArrayElementsNode_AndSpecialize(receiver);
            }

            /**
             * Both children are created unconditionally because they belong to this message alone,
             * unlike the shared fields, which are guarded by null checks.
             */
            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    hasArrayElementsNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    hasArrayElementsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 16;
                    lock.unlock();
                    hasLock = false;
                    return receiver.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 32. The receiver gets an integer cast node, the shared error profile and
             * translator and a dispatch node, and it computes the long size from them.
             */
            @Override
            public long getArraySize(Object rawReceiver)
                            throws UnsupportedMessageException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 32) != 0) {
                    return receiver.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getArraySizeNode_AndSpecialize(receiver);
            }

            private long getArraySizeNode_AndSpecialize(RubyDynamicObject receiver)
                            throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // getArraySize may be the first message to need the shared errorProfile and
                    // translateRubyException, so both are created only when still null and reused
                    // afterwards by the other array and member messages.
                    getArraySizeNode__integerCastNode_ = super.insert(IntegerCastNode.create());
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    getArraySizeNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    state_ = state = state | 32;
                    lock.unlock();
                    hasLock = false;
                    return receiver.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 64. It needs no cast node, only the shared error helpers and its own dispatch
             * node; the receiver raises InvalidArrayIndexException or UnsupportedMessageException.
             */
            @Override
            public Object readArrayElement(Object rawReceiver, long index)
                            throws UnsupportedMessageException,
                            InvalidArrayIndexException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 64) != 0) {
                    return receiver.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readArrayElementNode_AndSpecialize(receiver, index);
            }

            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject receiver,
                            long index) throws InvalidArrayIndexException,
                            UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // If getArraySize already specialized, both shared fields exist and these
                    // checks skip creation; the order of the shared checks is irrelevant because
                    // each is independent.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    readArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    state_ = state = state | 64;
                    lock.unlock();
                    hasLock = false;
                    return receiver.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 128. The method returns nothing, so after the fast-path call an explicit return
             * prevents falling through into the specialize path.
             */
            @Override
            public void writeArrayElement(Object rawReceiver, long index,
                            Object value) throws UnsupportedMessageException,
                            UnsupportedTypeException,
                            InvalidArrayIndexException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 128) != 0) {
                    receiver.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeArrayElementNode_AndSpecialize(receiver, index, value);
            }

            /**
             * Declares only two checked exceptions although the receiver call may report a type
             * problem; whatever the receiver throws passes through the finally unchanged.
             */
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject receiver,
                            long index, Object value) throws UnsupportedMessageException,
                            InvalidArrayIndexException,
                            UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    writeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    state_ = state = state | 128;
                    lock.unlock();
                    hasLock = false;
                    receiver.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 256; it follows the same shape as writeArrayElement, without a value argument.
             */
            @Override
            public void removeArrayElement(Object rawReceiver, long index)
                            throws UnsupportedMessageException,
                            InvalidArrayIndexException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 256) != 0) {
                    receiver.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeArrayElementNode_AndSpecialize(receiver, index);
            }

            /**
             * Creates the shared error helpers if absent plus its own PRIVATE_RETURN_MISSING
             * dispatch node, then publishes bit 256.
             */
            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject receiver,
                            long index)
                            throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    removeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    state_ = state = state | 256;
                    lock.unlock();
                    hasLock = false;
                    receiver.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 512. For example, after readArrayElement and this query have both run, state_
             * contains 64 | 512 = 576, and 576 & 512 is non-zero, so this takes the fast path.
             */
            @Override
            public boolean isArrayElementReadable(Object rawReceiver, long index) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 512) != 0) {
                    return receiver.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementReadableNode_AndSpecialize(receiver, index);
            }

            /**
             * The index is only forwarded; no helper depends on it, so one specialization serves
             * every index.
             */
            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject receiver,
                            long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    isArrayElementReadableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isArrayElementReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 512;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 1024; same dispatch-plus-boolean-cast pair as isArrayElementReadable, but
             * separate children so each query keeps its own dispatch cache.
             */
            @Override
            public boolean isArrayElementModifiable(Object rawReceiver,
                            long index) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 1024) != 0) {
                    return receiver.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementModifiableNode_AndSpecialize(receiver, index);
            }

            /**
             * Specializes without touching any shared field, so it never needs the null-check
             * steps.
             */
            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject receiver,
                            long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    isArrayElementModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isArrayElementModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 1024;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 2048; the receiver decides insertability from the index with its own dispatch
             * node and cast node.
             */
            @Override
            public boolean isArrayElementInsertable(Object rawReceiver,
                            long index) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 2048) != 0) {
                    return receiver.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementInsertableNode_AndSpecialize(receiver, index);
            }

            /**
             * Mirrors the modifiable case; only the bit value and the field pair differ.
             */
            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject receiver,
                            long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    isArrayElementInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isArrayElementInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 2048;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 4096, the last of the array element queries.
             */
            @Override
            public boolean isArrayElementRemovable(Object rawReceiver,
                            long index) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 4096) != 0) {
                    return receiver.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isArrayElementRemovableNode_AndSpecialize(receiver, index);
            }

            /**
             * Like the other array queries, it publishes its bit only after both children are
             * inserted.
             */
            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject receiver,
                            long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    isArrayElementRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isArrayElementRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 4096;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Stateless pointer query; these three pointer messages cast to RubyPointer because
             * they are specific to it, while the specializers take the wider RubyDynamicObject
             * type.
             */
            @Override
            public boolean isPointer(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).isPointer();
            }

            /**
             * Stateless; any UnsupportedMessageException is raised by RubyPointer.asPointer
             * itself.
             */
            @Override
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).asPointer();
            }

            /**
             * Stateless and void; it forwards the conversion to the receiver with no helpers.
             */
            @Override
            public void toNative(Object receiver) {
                assert receiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ((RubyPointer) CompilerDirectives.castExact(receiver, receiverClass_)).toNative();
            }

            /**
             * Bit 8192. It uses its own dispatch node and boolean cast node, independent of the
             * member queries that follow.
             */
            @Override
            public boolean hasMembers(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 8192) != 0) {
                    return receiver.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMembersNode_AndSpecialize(receiver);
            }

            /**
             * Specializes only message-local fields, so no shared-field null checks are needed.
             */
            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    hasMembersNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    hasMembersNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 8192;
                    lock.unlock();
                    hasLock = false;
                    return receiver.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 16384. The receiver gets the includeInternal flag, the current RubyContext and a
             * default-configured dispatch node, not a PRIVATE_RETURN_MISSING one.
             */
            @Override
            public Object getMembers(Object rawReceiver,
                            boolean includeInternal) throws UnsupportedMessageException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 16384) != 0) {
                    // No null check is needed: the specializer stores the reference before setting
                    // bit 16384, and the volatile read of state_ above makes that store visible.
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // The context is fetched through get() on every call, while the reference
                    // itself is looked up only once per node.
                    RubyContext getMembersNode__context__ = rubyLanguageContextReference__.get();
                    return receiver.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getMembersNode_AndSpecialize(receiver, includeInternal);
            }

            private Object getMembersNode_AndSpecialize(RubyDynamicObject receiver,
                            boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext getMembersNode__context__ = null;
                    ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // The reference is stored in a node field shared with no other message here,
                    // and it is looked up only if still null.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = rubyLanguageContextReference__1.get();
                    getMembersNode__dispatchNode_ = super.insert(DispatchNode.create());
                    state_ = state = state | 16384;
                    lock.unlock();
                    hasLock = false;
                    return receiver.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 32768. It carries ten helpers, including both dispatch nodes, both shared
             * condition profiles and the shared error helpers, and each helper must keep its
             * position to match RubyPointer.readMember.
             */
            @Override
            public Object readMember(Object rawReceiver,
                            String name) throws UnsupportedMessageException,
                            UnknownIdentifierException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 32768) != 0) {
                    // This is the receiver-specific object library from the constructor, which
                    // accepts already confirmed fits this receiver.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberNode_AndSpecialize(receiver, name);
            }

            private Object readMemberNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) throws UnknownIdentifierException,
                            UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    // readMember creates every shared member helper it uses if absent, so later
                    // member messages usually find them ready.
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    // The two dispatch nodes are created with different configurations, default
                    // and PRIVATE_RETURN_MISSING, and that difference is mirrored exactly in the
                    // uncached readMember.
                    readMemberNode__dispatch_ = super.insert(DispatchNode.create());
                    readMemberNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // Bit 32768 is set only after all ten helpers exist, because the fast path
                    // passes them without any null check.
                    state_ = state = state | 32768;
                    lock.unlock();
                    hasLock = false;
                    return receiver.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 65536. It combines a per-message field writer and dispatch node with the
             * receiver-specific RubyLibrary and the shared name converter, dynamic profile and
             * error helpers.
             */
            @Override
            public void writeMember(Object rawReceiver, String name,
                            Object value) throws UnsupportedMessageException,
                            UnknownIdentifierException,
                            UnsupportedTypeException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 65536) != 0) {
                    // Taken from the constructor's child field, so the RubyLibrary passed is one
                    // that accepts has already checked for this receiver.
                    RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    receiver.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberNode_AndSpecialize(receiver, name, value);
            }

            private void writeMemberNode_AndSpecialize(RubyDynamicObject receiver,
                            String name,
                            Object value) throws UnknownIdentifierException,
                            UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    // Creates the field writer and the dispatch node unconditionally, then creates
                    // each shared helper only when it is still null.
                    writeMemberNode__writeObjectFieldNode_ = super.insert(WriteObjectFieldNode.create());
                    writeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 65536;
                    lock.unlock();
                    hasLock = false;
                    receiver.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 131072. Besides its helpers, it passes this library itself to the receiver.
             */
            @Override
            public void removeMember(Object rawReceiver,
                            String name) throws UnsupportedMessageException,
                            UnknownIdentifierException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 131072) != 0) {
                    // Passing this hands the receiver an adopted, receiver-specific interop
                    // library, so any interop message it sends back reuses this node's
                    // specializations.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    receiver.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeMemberNode_AndSpecialize(receiver, name);
            }

            private void removeMemberNode_AndSpecialize(RubyDynamicObject receiver,
                            String name)
                            throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    // Its own converter and a default-configured dispatch node come first, then
                    // the PRIVATE_RETURN_MISSING one; the uncached path keeps the same order.
                    removeMemberNode__foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                    removeMemberNode__removeInstanceVariableNode_ = super.insert(DispatchNode.create());
                    removeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // The local is set to this only after all children are inserted, matching the
                    // value the fast path passes.
                    removeMemberNode__interopLibrary__ = this;
                    state_ = state = state | 131072;
                    lock.unlock();
                    hasLock = false;
                    receiver.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 262144. The varargs array is forwarded as-is, and the receiver converts it
             * through the ForeignToRubyArgumentsNode child.
             */
            @Override
            public Object invokeMember(Object rawReceiver, String name,
                            Object... arguments)
                            throws UnsupportedMessageException,
                            ArityException, UnknownIdentifierException,
                            UnsupportedTypeException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 262144) != 0) {
                    return receiver.invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return invokeMemberNode_AndSpecialize(receiver, name, arguments);
            }

            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject receiver,
                            String name,
                            Object[] arguments) throws UnknownIdentifierException,
                            UnsupportedTypeException,
                            UnsupportedMessageException,
                            ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Two PRIVATE_RETURN_MISSING dispatch nodes are created as separate children,
                    // so each keeps its own cache, followed by the argument converter.
                    invokeMemberNode__dispatchDynamic_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    invokeMemberNode__dispatchMember_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (translateRubyException == null) {
                        translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state_ = state = state | 262144;
                    lock.unlock();
                    hasLock = false;
                    return receiver.invokeMember(name, arguments, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 524288. It uses the object library, the shared respond-to node and both shared
             * profiles, plus a dispatch node and a boolean cast node of its own.
             */
            @Override
            public boolean isMemberReadable(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 524288) != 0) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableNode_AndSpecialize(receiver, name);
            }

            /**
             * Only the dispatch and cast nodes are message-local; everything else is a shared
             * field created here only if still missing.
             */
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    isMemberReadableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 524288;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 1048576. Both receiver-specific libraries are passed, RubyLibrary first and then
             * the object library, followed by the message's own dispatch and cast nodes.
             */
            @Override
            public boolean isMemberModifiable(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 1048576) != 0) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableNode_AndSpecialize(receiver, name);
            }

            /**
             * Needs no respond-to node or ivarFoundProfile, unlike the readable and invocable
             * queries.
             */
            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isMemberModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 1048576;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 2097152; its argument list has the same shape as isMemberModifiable.
             */
            @Override
            public boolean isMemberRemovable(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 2097152) != 0) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberRemovableNode_AndSpecialize(receiver, name);
            }

            /**
             * Shares the dynamic profile and name converter with the other member messages, so
             * whichever runs first creates them.
             */
            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isMemberRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 2097152;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 4194304; same shape as the modifiable and removable queries.
             */
            @Override
            public boolean isMemberInsertable(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 4194304) != 0) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInsertableNode_AndSpecialize(receiver, name);
            }

            /**
             * Creates its own dispatch and cast children, then the two shared fields when absent,
             * and publishes its bit last.
             */
            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    isMemberInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_ = state = state | 4194304;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 8388608; same argument shape as isMemberReadable, with separate dispatch and
             * cast children.
             */
            @Override
            public boolean isMemberInvocable(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 8388608) != 0) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInvocableNode_AndSpecialize(receiver, name);
            }

            /**
             * Creates the shared respond-to node and both shared profiles if no earlier member
             * message did.
             */
            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    isMemberInvocableNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberInvocableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 8388608;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 16777216. It is the only member query that needs two respond-to nodes, the
             * shared default one followed by its own PUBLIC one.
             */
            @Override
            public boolean isMemberInternal(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 16777216) != 0) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return receiver.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberInternalNode_AndSpecialize(receiver, name);
            }

            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // The PUBLIC respond-to node cannot reuse definedNode because the
                    // configurations differ, so it is always created for this message.
                    isMemberInternalNode__definedPublicNode_ = super.insert(InternalRespondToNode.create(PUBLIC));
                    isMemberInternalNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberInternalNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        ivarFoundProfile = ConditionProfile.create();
                    }
                    state_ = state = state | 16777216;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 33554432. Note the argument order, which differs from the isMember* queries:
             * converter first, then dispatch node, then profile and cast node.
             */
            @Override
            public boolean hasMemberReadSideEffects(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 33554432) != 0) {
                    return receiver.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberReadSideEffectsNode_AndSpecialize(receiver, name);
            }

            /**
             * Uses only the converter and dynamic profile from the shared set, plus its own
             * dispatch and cast nodes.
             */
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    hasMemberReadSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberReadSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 33554432;
                    lock.unlock();
                    hasLock = false;
                    return receiver.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 67108864; it mirrors hasMemberReadSideEffects with separate children.
             */
            @Override
            public boolean hasMemberWriteSideEffects(Object rawReceiver,
                            String name) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 67108864) != 0) {
                    return receiver.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return hasMemberWriteSideEffectsNode_AndSpecialize(receiver, name);
            }

            /**
             * Same specialization steps as the read side-effects query, with its own pair of
             * children.
             */
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject receiver,
                            String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (nameToRubyNode == null) {
                        nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    hasMemberWriteSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberWriteSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 67108864;
                    lock.unlock();
                    hasLock = false;
                    return receiver.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 134217728. The only helper is a PUBLIC respond-to node.
             */
            @Override
            public boolean isInstantiable(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 134217728) != 0) {
                    return receiver.isInstantiable(isInstantiableNode__doesRespond_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isInstantiableNode_AndSpecialize(receiver);
            }

            /**
             * Inserts one child and publishes the bit; no shared field is involved.
             */
            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    isInstantiableNode__doesRespond_ = super.insert(InternalRespondToNode.create(PUBLIC));
                    state_ = state = state | 134217728;
                    lock.unlock();
                    hasLock = false;
                    return receiver.isInstantiable(isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 268435456, the highest bit in use. It takes the shared error profile but no
             * exception translator, together with a PUBLIC_RETURN_MISSING dispatch node and the
             * argument converter.
             */
            @Override
            public Object instantiate(Object rawReceiver,
                            Object... arguments)
                            throws UnsupportedTypeException,
                            ArityException, UnsupportedMessageException {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 268435456) != 0) {
                    return receiver.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return instantiateNode_AndSpecialize(receiver, arguments);
            }

            private Object instantiateNode_AndSpecialize(RubyDynamicObject receiver,
                            Object[] arguments) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // PUBLIC_RETURN_MISSING here, not PRIVATE_RETURN_MISSING as elsewhere; the
                    // uncached instantiate uses the same configuration.
                    instantiateNode__dispatchNode_ = super.insert(DispatchNode.create(PUBLIC_RETURN_MISSING));
                    instantiateNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_ = state = state | 268435456;
                    lock.unlock();
                    hasLock = false;
                    return receiver.instantiate(arguments, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * InteropLibrary that works without a node tree. It keeps only the receiver class and a
         * context reference, and for every message it passes the uncached variant of each helper
         * that Cached would create.
         */
        @GeneratedBy(RubyPointer.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Used only by accepts, which is the whole receiver check in this class.
             */
            private final Class<? extends RubyPointer> receiverClass_;
            /**
             * Initialized once at construction; getMembers asks it for the current context on each
             * call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            /**
             * The cast throws ClassCastException for a receiver that is not a RubyPointer.
             */
            Uncached(Object receiver) {
                receiverClass_ = ((RubyPointer) receiver).getClass();
            }

            /**
             * Only a class check: there are no receiver-specific child libraries to ask, because
             * the uncached paths fetch those per call.
             */
            @TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || RubyPointerGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
            }
            /**
             * Returning false means this instance is never inserted into a node tree, so it can be
             * used without adoption.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
            /**
             * Always MEGAMORPHIC, because nothing here specializes.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
            /**
             * The assertion goes through accepts, which here just compares classes; the cast to
             * RubyDynamicObject suffices because hasLanguage is reached through that type.
             */
            @TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasLanguage();
            }
            /**
             * Forwards directly; any exception comes from the receiver.
             */
            @TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver)
                            throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).getLanguage();
            }
            /**
             * DispatchNode.getUncached() without an argument matches the default configuration the
             * cached path uses for this message.
             */
            @TruffleBoundary
            @Override
            public Object toDisplayString(Object rawReceiver,
                            boolean allowSideEffects) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.toDisplayString(allowSideEffects, DispatchNode.getUncached(), ToSNodeFactory.getUncached());
            }
            /**
             * The uncached ObjectIDNode takes the place of the cached child node.
             */
            @TruffleBoundary
            @Override
            public int identityHashCode(Object rawReceiver)
                    {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.identityHashCode(ObjectIDNode.getUncached());
            }
            /**
             * An uncached ConditionProfile records no branch history, so every call runs without
             * profiling.
             */
            @TruffleBoundary
            public  TriState isIdenticalOrUndefined(Object rawReceiver,
                            Object other) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }
            /**
             * Stateless; same as the cached version apart from the boundary.
             */
            @TruffleBoundary
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasMetaObject();
            }
            /**
             * Uses the uncached LogicalClassNode to determine the meta object.
             */
            @TruffleBoundary
            @Override
            public Object getMetaObject(Object rawReceiver)
                    {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.getMetaObject(LogicalClassNodeGen.getUncached());
            }
            /**
             * Uses the same PRIVATE_RETURN_MISSING configuration as the cached child, so both
             * paths dispatch the same way.
             */
            @TruffleBoundary
            @Override
            public boolean hasArrayElements(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.hasArrayElements(DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * Uncached error profile and translator take the place of the shared cached fields;
             * the argument order matches the cached call.
             */
            @TruffleBoundary
            @Override
            public long getArraySize(Object rawReceiver)
                            throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING));
            }
            /**
             * Same helpers as the cached readArrayElement, each taken as an uncached instance.
             */
            @TruffleBoundary
            @Override
            public Object readArrayElement(Object rawReceiver,
                            long index) throws InvalidArrayIndexException,
                            UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING));
            }
            /**
             * Void like the cached version; exceptions from the receiver propagate unchanged.
             */
            @TruffleBoundary
            @Override
            public void writeArrayElement(Object rawReceiver, long index,
                            Object value) throws UnsupportedMessageException,
                            InvalidArrayIndexException,
                            UnsupportedTypeException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING));
            }
            /**
             * Same shape as writeArrayElement, without a value argument.
             */
            @TruffleBoundary
            @Override
            public void removeArrayElement(Object rawReceiver,
                            long index) throws UnsupportedMessageException,
                            InvalidArrayIndexException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING));
            }
            /**
             * Passes an uncached PRIVATE_RETURN_MISSING dispatch node and an uncached boolean cast
             * node.
             */
            @TruffleBoundary
            @Override
            public boolean isArrayElementReadable(Object rawReceiver,
                            long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isArrayElementReadable(index, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * Same helper pair as the readable query.
             */
            @TruffleBoundary
            @Override
            public boolean isArrayElementModifiable(Object rawReceiver,
                            long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isArrayElementModifiable(index, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * Same helper pair; the index is forwarded.
             */
            @TruffleBoundary
            @Override
            public boolean isArrayElementInsertable(Object rawReceiver,
                            long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isArrayElementInsertable(index, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * Same helper pair as the other three element queries.
             */
            @TruffleBoundary
            @Override
            public boolean isArrayElementRemovable(Object rawReceiver,
                            long index) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isArrayElementRemovable(index, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * Casts to RubyPointer, as in Cached, because the pointer messages are specific to it.
             */
            @TruffleBoundary
            @Override
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyPointer) receiver).isPointer();
            }
            /**
             * Forwards directly; UnsupportedMessageException comes from the receiver.
             */
            @TruffleBoundary
            @Override
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyPointer) receiver).asPointer();
            }
            /**
             * Void pass-through to the receiver.
             */
            @TruffleBoundary
            @Override
            public void toNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((RubyPointer) receiver).toNative();
            }
            /**
             * Uses the uncached dispatch node with PRIVATE_RETURN_MISSING and the uncached boolean
             * cast node.
             */
            @TruffleBoundary
            @Override
            public boolean hasMembers(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.hasMembers(DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }
            /**
             * The context comes from the reference stored at construction, fetched anew on every
             * call.
             */
            @TruffleBoundary
            @Override
            public Object getMembers(Object rawReceiver,
                            boolean includeInternal) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.getMembers(includeInternal, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }
            /**
             * Each uncached helper sits in the same position as its cached counterpart; the two
             * ConditionProfile.getUncached() calls fill the dynamicProfile and ivarFoundProfile
             * slots.
             */
            @TruffleBoundary
            @Override
            public Object readMember(Object rawReceiver,
                            String name) throws UnknownIdentifierException,
                            UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                // The object library is fetched per call for this receiver, because this class
                // keeps no receiver-specific child.
                return receiver.readMember(name, RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }
            /**
             * The RubyLibrary is fetched uncached for the receiver on every call, in the slot
             * where Cached passes its constructor child.
             */
            @TruffleBoundary
            @Override
            public void writeMember(Object rawReceiver, String name,
                            Object value) throws UnknownIdentifierException,
                            UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.writeMember(name, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), RubyPointerGen.RUBY_LIBRARY_.getUncached(receiver), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }
            /**
             * Passes this uncached library to the receiver, just as Cached passes itself, so
             * interop calls made back stay on the uncached path.
             */
            @TruffleBoundary
            @Override
            public void removeMember(Object rawReceiver,
                            String name) throws UnknownIdentifierException,
                            UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                // Two separate uncached converters fill the message-local and shared converter
                // slots, and the default dispatch node precedes the PRIVATE_RETURN_MISSING one, as
                // in Cached.
                receiver.removeMember(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }
            /**
             * Both dispatch slots get uncached PRIVATE_RETURN_MISSING nodes; the arguments array
             * is forwarded unchanged.
             */
            @TruffleBoundary
            @Override
            public Object invokeMember(Object rawReceiver, String name,
                            Object... arguments) throws UnknownIdentifierException,
                            UnsupportedTypeException,
                            UnsupportedMessageException,
                            ArityException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.invokeMember(name, arguments, DispatchNode.getUncached(PRIVATE_RETURN_MISSING), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }
            /**
             * Same helper positions as the cached query; both profile slots get uncached condition
             * profiles.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberReadable(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberReadable(name, RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), InternalRespondToNode.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }
            /**
             * The RubyLibrary comes before the object library, matching the cached call.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberModifiable(name, RubyPointerGen.RUBY_LIBRARY_.getUncached(receiver), RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }
            /**
             * Same shape and order as isMemberModifiable.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberRemovable(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberRemovable(name, RubyPointerGen.RUBY_LIBRARY_.getUncached(receiver), RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }
            /**
             * Same shape and order as isMemberModifiable.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberInsertable(name, RubyPointerGen.RUBY_LIBRARY_.getUncached(receiver), RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }
            /**
             * Same shape as isMemberReadable.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberInvocable(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberInvocable(name, RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), InternalRespondToNode.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }
            /**
             * The default uncached respond-to node comes first, then the PUBLIC one, the same
             * order as the cached version.
             */
            @TruffleBoundary
            @Override
            public boolean isMemberInternal(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isMemberInternal(name, RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(PUBLIC), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }
            /**
             * Converter first, then dispatch node, profile and cast node, matching the cached
             * argument order.
             */
            @TruffleBoundary
            @Override
            public boolean hasMemberReadSideEffects(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.hasMemberReadSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }
            /**
             * Same argument order as the read side-effects query.
             */
            @TruffleBoundary
            @Override
            public boolean hasMemberWriteSideEffects(Object rawReceiver,
                            String name) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.hasMemberWriteSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }
            /**
             * Uses the uncached PUBLIC respond-to node.
             */
            @TruffleBoundary
            @Override
            public boolean isInstantiable(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isInstantiable(InternalRespondToNode.getUncached(PUBLIC));
            }
            /**
             * PUBLIC_RETURN_MISSING dispatch and an uncached error profile; no exception
             * translator is passed here either.
             */
            @TruffleBoundary
            @Override
            public Object instantiate(Object rawReceiver,
                            Object... arguments)
                            throws UnsupportedMessageException {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }
        }
    }

    /**
     * Builds the RubyLibrary implementations for RubyPointer: freeze, taint and untaint specialize
     * lazily in Cached, while isFrozen and isTainted need only the receiver-specific object
     * library.
     */
    @GeneratedBy(RubyPointer.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Binds the export to RubyLibrary and the RubyPointer class as an ordinary,
            // non-default export.
            super(RubyLibrary.class, RubyPointer.class, false);
        }

        /**
         * The cast in the Uncached constructor is what fails for a foreign receiver when
         * assertions are off.
         */
        @Override
        protected RubyLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyPointer;
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }
            
        /**
         * Returns a fresh Cached with no bit set; only the object library child is created up
         * front.
         */
        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyPointer;
            return new Cached(receiver);
        }

        /**
         * RubyLibrary node for one receiver class. It uses bits 1 for freeze, 2 for taint and 4
         * for untaint in its own state_, which is separate from the interop node's state.
         */
        @GeneratedBy(RubyPointer.class)
        private static final class Cached extends RubyLibrary {

            /**
             * The only receiver-specific child. It is consulted in accepts and passed as the
             * reader to isFrozen and isTainted.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Compared by identity in accepts and used for castExact in every message.
             */
            private final Class<? extends RubyPointer> receiverClass_;

            /**
             * Three bits are in use (1, 2, 4). The field is volatile for the unlocked read and
             * compilation-final so compiled code treats the tests as constants.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Shared by taint and untaint; whichever specializes first looks it up, and both fast
             * paths then read it without a null check.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Field writer inserted on the first freeze and reused afterwards.
             */
            @Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            /**
             * taint and untaint each keep their own field writer and error profile instead of
             * sharing them.
             */
            @Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            @CompilationFinal private BranchProfile taintNode__errorProfile_;
            @Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilationFinal private BranchProfile untaintNode__errorProfile_;

            /**
             * Records the exact class and inserts the object library child for this receiver; the
             * message helpers wait until first use.
             */
            Cached(Object originalReceiver) {
                RubyPointer receiver = (RubyPointer) originalReceiver;
                receiverDynamicObjectLibrary_ = super.insert(RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                receiverClass_ = receiver.getClass();
            }

            /**
             * Class identity first, then the object library's own accepts; there is no RubyLibrary
             * child to consult here.
             */
            @Override
            public boolean accepts(Object receiver) {
                // As in the interop export, this asserts that receivers of the exported class
                // report no dynamic dispatch target.
                assert receiver.getClass() != receiverClass_ || RubyPointerGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver.getClass() != receiverClass_) {
                    return false;
                }
                if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * Bit 1. The adoption check here asserts a non-null root node directly instead of
             * calling assertAdopted.
             */
            @Override
            public void freeze(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 1) != 0) {
                    receiver.freeze(freezeNode__writeFrozenNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                freezeNode_AndSpecialize(receiver);
            }

            /**
             * Inserts the field writer, publishes bit 1 under the lock and runs freeze after
             * unlocking; the finally releases the lock only if something failed first.
             */
            private void freezeNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    freezeNode__writeFrozenNode_ = super.insert(WriteObjectFieldNode.create());
                    state_ = state = state | 1;
                    lock.unlock();
                    hasLock = false;
                    receiver.freeze(freezeNode__writeFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Looks only at bit 1, so a node where only taint or untaint has specialized still
             * reports UNINITIALIZED.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * No state bit: the reader is the constructor's object library, which is already built
             * and already checked by accepts.
             */
            @Override
            public boolean isFrozen(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                DynamicObjectLibrary isFrozenNode__readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                return receiver.isFrozen(isFrozenNode__readFrozenNode__);
            }

            /**
             * Stateless like isFrozen and reads through the same object library child.
             */
            @Override
            public boolean isTainted(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                DynamicObjectLibrary isTaintedNode__readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                return receiver.isTainted(isTaintedNode__readTaintedNode__);
            }

            /**
             * Bit 2. It passes this library, its own field writer and error profile, and the
             * current context.
             */
            @Override
            public void taint(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 2) != 0) {
                    // Handing this to the receiver lets it call other RubyLibrary messages through
                    // the same specialized node.
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    // Read without a null check because the specializer stores the reference
                    // before publishing bit 2.
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext taintNode__context__ = rubyLanguageContextReference__.get();
                    receiver.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                taintNode_AndSpecialize(receiver);
            }

            /**
             * Creates the writer and profile unconditionally, and looks up the shared context
             * reference only when untaint has not already done so.
             */
            private void taintNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext taintNode__context__ = null;
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    taintNode__rubyLibrary__ = this;
                    taintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    taintNode__errorProfile_ = BranchProfile.create();
                    ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    taintNode__context__ = rubyLanguageContextReference__1.get();
                    // Published only after the writer, profile and context reference are all in
                    // place, because the fast path uses them unchecked.
                    state_ = state = state | 2;
                    lock.unlock();
                    hasLock = false;
                    receiver.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 4. Unlike taint, the receiver takes the context before the error profile, so the
             * argument order differs between the two calls.
             */
            @Override
            public void untaint(Object rawReceiver) {
                assert rawReceiver.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyPointer receiver = (RubyPointer) CompilerDirectives.castExact(rawReceiver, receiverClass_);
                int state = state_;
                if ((state & 4) != 0) {
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    // Set by whichever of taint or untaint specialized first; either one stores it
                    // before its own bit.
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = rubyLanguageContextReference__.get();
                    receiver.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                untaintNode_AndSpecialize(receiver);
            }

            /**
             * Mirrors taintNode_AndSpecialize with its own writer and profile, but creates the
             * profile after the context lookup.
             */
            private void untaintNode_AndSpecialize(RubyDynamicObject receiver) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyContext untaintNode__context__ = null;
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    untaintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    untaintNode__context__ = rubyLanguageContextReference__1.get();
                    untaintNode__errorProfile_ = BranchProfile.create();
                    state_ = state = state | 4;
                    lock.unlock();
                    hasLock = false;
                    receiver.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * RubyLibrary that works without a node tree, passing uncached helpers on every call and
         * keeping only the receiver class and a context reference.
         */
        @GeneratedBy(RubyPointer.class)
        private static final class Uncached extends RubyLibrary {

            private final Class<? extends RubyPointer> receiverClass_;
            /**
             * Looked up at construction; taint and untaint fetch the current context from it per
             * call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                receiverClass_ = ((RubyPointer) receiver).getClass();
            }

            /**
             * Only a class identity check, since no receiver-specific library is kept.
             */
            @TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || RubyPointerGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
            }
            /**
             * Returning false keeps this instance out of any node tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
            /**
             * Always MEGAMORPHIC, since nothing specializes.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
            /**
             * Uses the uncached field writer in place of the cached child.
             */
            @TruffleBoundary
            @Override
            public void freeze(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.freeze(WriteObjectFieldNodeGen.getUncached());
            }
            /**
             * Fetches the uncached object library for this receiver on every call.
             */
            @TruffleBoundary
            @Override
            public boolean isFrozen(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isFrozen(RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver));
            }
            /**
             * Same per-call object library lookup as isFrozen.
             */
            @TruffleBoundary
            @Override
            public boolean isTainted(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                return receiver.isTainted(RubyPointerGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(receiver));
            }
            /**
             * Passes this uncached library, mirroring Cached, with the uncached writer and profile
             * and the current context.
             */
            @TruffleBoundary
            @Override
            public void taint(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), rubyLanguageContextReference_.get());
            }
            /**
             * Keeps the receiver's parameter order, with the context before the profile, as in the
             * cached untaint.
             */
            @TruffleBoundary
            @Override
            public void untaint(Object rawReceiver) {
                assert accepts(rawReceiver) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject receiver = (RubyDynamicObject) rawReceiver;
                receiver.untaint(this, WriteObjectFieldNodeGen.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }
        }
    }
}
