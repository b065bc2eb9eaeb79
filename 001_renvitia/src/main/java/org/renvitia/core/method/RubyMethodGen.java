/*
 * Implements RubyLibrary and InteropLibrary for RubyMethod receivers and registers both with
 * LibraryExport when the class is initialized. Each library has a Cached node and an Uncached
 * instance. The Cached node is bound to one exact receiver class. The Uncached instance serves any
 * receiver of that class and keeps no state. A Cached node keeps one state bit per specializing
 * message. On a message's first call it leaves compiled code, builds that message's helper nodes
 * and profiles under the node lock, sets the bit and forwards; later calls test the bit and
 * forward directly. Helpers used by several messages are created once, by whichever of those
 * messages specializes first, while Uncached instances pass the getUncached variant of each helper
 * inside TruffleBoundary methods.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import org.renvitia.language.methods.CallBoundMethodNode;
import org.renvitia.language.methods.CallBoundMethodNodeGen;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.objects.WriteObjectFieldNodeGen;

/**
 * Holds only static state: the three LibraryFactory fields and the registration block. The private
 * constructor keeps the class itself from being instantiated, so only the nested export classes
 * ever produce objects.
 */
@GeneratedBy(RubyMethod.class)
final class RubyMethodGen {

    /**
     * Factory for DynamicObjectLibrary. The Cached constructors of both exports call
     * create(receiver) on it to get a child specialized to that receiver. The uncached paths call
     * getUncached(rubyObject) on every message instead.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Factory for RubyLibrary. The interop Cached constructor creates a receiver-specialized child
     * from it. The interop Uncached writeMember, isMemberModifiable, isMemberRemovable and
     * isMemberInsertable fetch getUncached(rubyObject) from it on each call.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Registers the interop export and the RubyLibrary export for RubyMethod while the class
        // initializes, so library lookups for RubyMethod receivers can find them. Static
        // initializers run in textual order, so DYNAMIC_DISPATCH_LIBRARY_, declared further down,
        // is still null while this block runs. It is read only inside accepts assertions, which
        // run once an export is in use.
        LibraryExport.register(RubyMethod.class, new InteropLibraryExports(), new RubyLibraryExports());
    }

    /**
     * Not called anywhere in this class; the nested exports and the static fields are used without
     * an instance of the holder.
     */
    private RubyMethodGen() {
    }

    /**
     * RubyLibrary export for RubyMethod. It hands out a Cached node for a call site that can
     * specialize, or an Uncached instance for slow-path and megamorphic use. Both record the
     * receiver's exact class when created and accept only receivers of that class.
     */
    @GeneratedBy(RubyMethod.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Ties this export to the RubyLibrary message set and the RubyMethod receiver class;
            // the interop export below passes the same receiver class with InteropLibrary.
            super(RubyLibrary.class, RubyMethod.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver_) {
            // The type check is only an assertion. With assertions disabled, a receiver that is
            // not a RubyMethod fails at the cast inside the Uncached constructor instead.
            assert receiver_ instanceof RubyMethod;
            RubyLibrary uncached_ = new Uncached(receiver_);
            return uncached_;
        }

        @Override
        protected RubyLibrary createCached(Object receiver_) {
            // Every call returns a new node whose state_0_ starts at 0, so each call site
            // specializes its own copy independently of nodes created for other call sites.
            assert receiver_ instanceof RubyMethod;
            return new Cached(receiver_);
        }

        /**
         * Cached RubyLibrary for one exact receiver class. isFrozen and isTainted forward through
         * the DynamicObjectLibrary child built in the constructor and never specialize. freeze,
         * taint and untaint each own a bit of state_0_ and build a WriteObjectFieldNode on first
         * use; taint and untaint also build a BranchProfile.
         */
        @GeneratedBy(RubyMethod.class)
        private static final class Cached extends RubyLibrary {

            /**
             * Exact runtime class taken from the receiver passed to the constructor. accepts and
             * every castExact compare against it with ==, so a subclass instance is rejected even
             * though it is a RubyMethod.
             */
            private final Class<? extends RubyMethod> receiverClass_;

            /**
             * Context reference shared by taint and untaint: the first of them to specialize
             * performs the lookup and the other reuses it. It is CompilationFinal, so compiled
             * code folds it as a constant. That is why it is only written on the specialization
             * path, after transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            /**
             * Written only by freezeNode_AndSpecialize and null until bit 0b1 is set. The fast
             * path of freeze reads it only after seeing that bit, so the fast path never passes it
             * on as null.
             */
            @Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;

            /**
             * Taint's own writer and profile, separate from the untaint pair so that each message
             * keeps its own write cache and branch history.
             */
            @Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile taintNode__errorProfile_;

            /**
             * Untaint's writer and profile, filled in by untaintNode_AndSpecialize together with
             * bit 0b100.
             */
            @Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile untaintNode__errorProfile_;

            /**
             * Built in the constructor for the receiver given there and adopted as a child.
             * isFrozen and isTainted use it directly, and accepts requires it to accept a receiver
             * before this node handles that receiver.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;

            /**
             * Records the specializations done so far: 0b1 freeze, 0b10 taint, 0b100 untaint. Bits
             * are only added, by OR while the lock is held. The field is volatile, so a thread
             * that reads a bit also sees the children stored before that bit was written. Example:
             * freeze then untaint leaves 0b101, which is 5.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;

            Cached(Object receiver_) {
                super();
                RubyMethod receiver = (RubyMethod) receiver_;
                // insert adopts the library as a child of this node, and create(receiver)
                // specializes it to this receiver; accepts later checks new receivers against that
                // specialization.
                this.receiverDynamicObjectLibrary_ = super.insert(RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                // Evaluated only with assertions on, and only for receivers of the recorded class,
                // because the || short-circuits otherwise. Such a receiver must report no dynamic
                // dispatch target, meaning dispatch returns null.
                assert receiver_.getClass() != receiverClass_ || RubyMethodGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Both tests must hold: identical class and acceptance by the DynamicObjectLibrary
                // child. When the class differs, the child is not asked at all.
                return receiver_.getClass() == receiverClass_ && receiverDynamicObjectLibrary_.accepts(receiver_);
            }

            @Override
            public void freeze(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                // Catches use of a cached library that has not yet been placed under a RootNode;
                // this is checked only with assertions enabled.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // castExact tells the compiler the receiver is exactly receiverClass_, so the
                // calls below bind to that class's methods with no type check. The assertion above
                // is what ties the receiver to that class.
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // The volatile field is read once into a local so the test below works on a single
                // snapshot of the state.
                int state_0 = state_0_;
                // Bit 0b1 belongs to freeze alone. Example: with state 0b110 (taint and untaint
                // specialized) the mask gives 0, so freeze still takes the specialization path.
                if ((state_0 & 0b1) != 0 /* is-state_0 freezeNode(RubyDynamicObject, WriteObjectFieldNode) */) {
                    rubyMethod.freeze(freezeNode__writeFrozenNode_);
                } else {
                    // Specialization writes CompilationFinal fields and inserts children. Compiled
                    // code that assumed the previous state is therefore invalidated first, and
                    // this call continues in the interpreter.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    freezeNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Creates freeze's WriteObjectFieldNode, publishes bit 0b1, and then freezes with the
             * lock already released, so the write itself does not run while the lock is held. The
             * bit is not rechecked under the lock. Two threads that both saw it clear each insert
             * a node in turn, and the later one is kept.
             */
            @SuppressWarnings("static-method")
            private void freezeNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                // hasLock records whether the finally block still has to unlock. It becomes false
                // right after the explicit unlock, so an exception from the freeze call does not
                // unlock a second time. An exception during node creation still releases the lock.
                boolean hasLock = true;
                lock.lock();
                try {
                    // The child is stored before the bit is set. With the volatile write of
                    // state_0_, any thread that sees bit 0b1 also sees this node.
                    freezeNode__writeFrozenNode_ = super.insert(WriteObjectFieldNode.create());
                    state_0_ = state_0_ | 0b1 /* add-state_0 freezeNode(RubyDynamicObject, WriteObjectFieldNode) */;
                    lock.unlock();
                    hasLock = false;
                    // The first call uses the node just stored, so it performs the same freeze as
                    // later fast-path calls do.
                    rubyObject.freeze(freezeNode__writeFrozenNode_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Looks only at bit 0b1: it reports UNINITIALIZED until freeze has specialized and
                // MONOMORPHIC afterwards, whatever taint and untaint have done.
                return (state_0_ & 0b1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            @Override
            public boolean isFrozen(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // No state bit, lock or transferToInterpreterAndInvalidate on this path: the
                // constructor's DynamicObjectLibrary child is passed straight to the receiver.
                return rubyMethod.isFrozen(receiverDynamicObjectLibrary_);
            }

            @Override
            public boolean isTainted(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Like isFrozen, forwards the constructor-built DynamicObjectLibrary child with no
                // specialization step of its own.
                return rubyMethod.isTainted(receiverDynamicObjectLibrary_);
            }

            @Override
            public void taint(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                int state_0 = state_0_;
                // Bit 0b10 marks taint's writer, taint's profile and the shared context reference
                // as ready; an untaint specialization alone does not set it.
                if ((state_0 & 0b10) != 0 /* is-state_0 taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    // This cached library itself is passed as the RubyLibrary argument, so library
                    // calls the receiver makes through that argument reach this same node and its
                    // specializations.
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // The reference is fixed once looked up, but get() runs on every call to fetch
                    // the current RubyContext rather than keeping a context in a field.
                    RubyContext taintNode__context__ = rubyLanguageContextReference__.get();
                    rubyMethod.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    taintNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Creates taint's WriteObjectFieldNode and BranchProfile, looks up the context
             * reference if untaint has not already done so, and publishes bit 0b10. It then taints
             * after releasing the lock. hasLock plays the same role as in
             * freezeNode_AndSpecialize.
             */
            @SuppressWarnings("static-method")
            private void taintNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    RubyContext taintNode__context__ = null;
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    // this is the RubyLibrary handed to the receiver, the same value the fast path
                    // passes, so first and later calls see the same library.
                    taintNode__rubyLibrary__ = this;
                    this.taintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    // A BranchProfile is a plain object rather than a node, so it is assigned
                    // directly instead of going through insert.
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // The reference may already exist because untaint shares the field. Only a
                    // null value triggers lookupContextReference, so the lookup happens at most
                    // once per node unless two specializations race.
                    if (rubyLanguageContextReference__ == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    taintNode__context__ = rubyLanguageContextReference__.get();
                    // The bit is written after every field above. A fast-path reader either sees
                    // the bit clear and specializes itself, or sees all of taint's fields filled
                    // in.
                    state_0_ = state_0_ | 0b10 /* add-state_0 taint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    // Taint takes the profile before the context; untaint takes them the other way
                    // round, and each call follows its receiver method's parameter order.
                    rubyObject.taint(taintNode__rubyLibrary__, taintNode__writeTaintNode_, taintNode__errorProfile_, taintNode__context__);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void untaint(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                int state_0 = state_0_;
                // Bit 0b100 marks untaint's writer, untaint's profile and the shared context
                // reference as ready; it is independent of taint's 0b10.
                if ((state_0 & 0b100) != 0 /* is-state_0 untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = rubyLanguageContextReference__.get();
                    // Here the context precedes the profile, matching untaint's parameter order
                    // rather than taint's.
                    rubyMethod.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    untaintNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Mirrors taintNode_AndSpecialize but fills untaint's own fields. Untaint therefore
             * gets its own WriteObjectFieldNode and BranchProfile even when taint has already
             * specialized; only the context reference is shared between the two.
             */
            @SuppressWarnings("static-method")
            private void untaintNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    RubyContext untaintNode__context__ = null;
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    this.untaintNode__writeTaintNode_ = super.insert(WriteObjectFieldNode.create());
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__ == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    untaintNode__context__ = rubyLanguageContextReference__.get();
                    // The profile is created after the context is fetched. The order of these
                    // setup steps does not change the result, since all of them finish before bit
                    // 0b100 is published.
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    state_0_ = state_0_ | 0b100 /* add-state_0 untaint(RubyDynamicObject, RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.untaint(untaintNode__rubyLibrary__, untaintNode__writeTaintNode_, untaintNode__context__, untaintNode__errorProfile_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * Node-free RubyLibrary for every receiver of the recorded class. It is not adoptable and
         * reports MEGAMORPHIC. Each message is a TruffleBoundary call that passes uncached
         * helpers, so nothing is learned or cached between calls.
         */
        @GeneratedBy(RubyMethod.class)
        private static final class Uncached extends RubyLibrary {

            /**
             * Looked up once in the constructor; with no specialization step in this class, taint
             * and untaint read it directly on each call.
             */
            @CompilerDirectives.CompilationFinal private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            private final Class<? extends RubyMethod> receiverClass_;

            Uncached(Object receiver_) {
                super();
                RubyMethod receiver = (RubyMethod) receiver_;
                this.rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || RubyMethodGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Class identity is the only test. Unlike the Cached form, no DynamicObjectLibrary
                // is asked, so any object of this exact class is accepted.
                return receiver_.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps this instance from being inserted as a child of a node
                // tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Always MEGAMORPHIC, matching that this class serves any receiver of the class
                // without specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public void freeze(Object receiverObject_) {
                // Each uncached message asserts accepts first. With assertions disabled, a
                // receiver that is not a RubyDynamicObject fails at the cast below instead.
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The uncached WriteObjectFieldNode stands in for the freeze child that the Cached
                // form builds on first use.
                rubyObject.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isFrozen(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // getUncached(rubyObject) yields a DynamicObjectLibrary usable for this object
                // with no prior specialization, in place of the constructor-built child of the
                // Cached form.
                return rubyObject.isFrozen(RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject));
            }

            @Override
            @TruffleBoundary
            public boolean isTainted(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same pattern as isFrozen: an uncached DynamicObjectLibrary is fetched for this
                // object on every call.
                return rubyObject.isTainted(RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject));
            }

            @Override
            @TruffleBoundary
            public void taint(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Passes this uncached library as the RubyLibrary argument, together with the
                // uncached writer, the uncached profile and the current context from the reference
                // stored in the constructor.
                rubyObject.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), rubyLanguageContextReference_.get());
            }

            @Override
            @TruffleBoundary
            public void untaint(Object receiverObject_) {
                assert accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Argument order follows untaint's parameters: context before profile, the reverse
                // of taint above.
                rubyObject.untaint(this, WriteObjectFieldNodeGen.getUncached(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
            }

        }
    }

    /**
     * Read only in the accepts assertions of all four library classes in this file. There it
     * checks that a receiver of the recorded class reports no dynamic dispatch target.
     */
    private static final LibraryFactory<com.oracle.truffle.api.library.DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(com.oracle.truffle.api.library.DynamicDispatchLibrary.class);

    /**
     * InteropLibrary export for RubyMethod. It creates the Cached and Uncached interop
     * implementations below. Each forwards interop messages to the receiver's own methods together
     * with the helper nodes and profiles those methods take.
     */
    @GeneratedBy(RubyMethod.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubyMethod.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            // As in the RubyLibrary export, the RubyMethod check is only an assertion; otherwise
            // the cast in the Uncached constructor enforces it.
            assert receiver_ instanceof RubyMethod;
            InteropLibrary uncached_ = new Uncached(receiver_);
            return uncached_;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            // Each new Cached node starts with state_0_ at 0, so the first use of every
            // specializing message on it goes through that message's _AndSpecialize method.
            assert receiver_ instanceof RubyMethod;
            return new Cached(receiver_);
        }

        /**
         * Cached InteropLibrary for one exact receiver class. hasLanguage, getLanguage,
         * hasMetaObject, hasSourceLocation, getSourceLocation and isExecutable forward with no
         * helpers. Each of the other 33 messages owns one bit of state_0_, from 0b1 for
         * toDisplayString up to bit 32 for execute, and builds its helpers on its first call.
         * Fields whose names carry a message prefix belong to that message and are replaced each
         * time it specializes; unprefixed fields are shared and created only while still null.
         */
        @GeneratedBy(RubyMethod.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact class of the receiver this node was created for. Every message asserts that
             * the receiver matches it, and casts with castExact against it.
             */
            private final Class<? extends RubyMethod> receiverClass_;

            /**
             * Used only by getMembers, the one interop message here that passes a RubyContext; it
             * is filled in when getMembers first specializes.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            /**
             * toDisplayString's helpers, created together with bit 0b1. This DispatchNode comes
             * from the parameterless create(), unlike most dispatchers below.
             */
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            @Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;

            /**
             * identityHashCode's ObjectIDNode, created together with bit 0b10.
             */
            @Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;

            /**
             * isIdenticalOrUndefined's only helper, a ConditionProfile assigned together with bit
             * 0b100.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;

            /**
             * getMetaObject's LogicalClassNode, created together with bit 0b1000.
             */
            @Child private LogicalClassNode getMetaObjectNode__classNode_;

            /**
             * Each prefixed DispatchNode and BooleanCastNode pair, here the one for
             * hasArrayElements, serves one message and is stored when that message's bit is set.
             */
            @Child private DispatchNode hasArrayElementsNode__dispatchNode_;
            @Child private BooleanCastNode hasArrayElementsNode__booleanCastNode_;

            /**
             * getArraySize's own IntegerCastNode; getArraySize also uses the shared errorProfile
             * and translateRubyException that follow, plus its own dispatcher.
             */
            @Child private IntegerCastNode getArraySizeNode__integerCastNode_;
            /**
             * Shared BranchProfile used by getArraySize, readArrayElement, writeArrayElement,
             * removeArrayElement, asPointer, toNative, readMember, writeMember, removeMember,
             * invokeMember and instantiate. Each creates it only if it is still null, so the
             * branch history one of them gathers is kept for the others.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Shared TranslateInteropRubyExceptionNode used by getArraySize, readArrayElement,
             * writeArrayElement, removeArrayElement, asPointer, readMember, writeMember,
             * removeMember and invokeMember. It is inserted as a child by the first of them to
             * specialize.
             */
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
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

            /**
             * asPointer pairs its own DispatchNode with a LongCastNode; the profile and exception
             * translator it also takes are the shared fields.
             */
            @Child private DispatchNode asPointerNode__dispatchNode_;
            @Child private LongCastNode asPointerNode__longCastNode_;
            /**
             * toNative's dispatcher. toNative also uses the shared errorProfile but no exception
             * translator.
             */
            @Child private DispatchNode toNativeNode__dispatchNode_;
            @Child private DispatchNode hasMembersNode__dispatchNode_;
            @Child private BooleanCastNode hasMembersNode__booleanCastNode_;

            /**
             * getMembers' dispatcher, created with the parameterless create() and used together
             * with the context reference.
             */
            @Child private DispatchNode getMembersNode__dispatchNode_;

            /**
             * InternalRespondToNode shared by readMember, isMemberReadable, isMemberInvocable and
             * isMemberInternal, created with the parameterless create().
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * ForeignToRubyNode shared by readMember, writeMember, removeMember, invokeMember, the
             * six isMember checks and both side-effect checks; removeMember also keeps one of its
             * own.
             */
            @Child private ForeignToRubyNode nameToRubyNode;
            /**
             * readMember has two dispatchers. This one comes from the parameterless create() and
             * the next from create(PRIVATE_RETURN_MISSING), and they are passed to the receiver in
             * that order.
             */
            @Child private DispatchNode readMemberNode__dispatch_;
            @Child private DispatchNode readMemberNode__dispatchNode_;
            /**
             * ConditionProfile shared by the same twelve member messages that use nameToRubyNode,
             * so those messages feed one profile.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * ConditionProfile shared by the four messages that also use definedNode: readMember,
             * isMemberReadable, isMemberInvocable and isMemberInternal.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;

            /**
             * writeMember's own WriteObjectFieldNode and PRIVATE_RETURN_MISSING dispatcher; its
             * library argument is the receiverRubyLibrary_ child.
             */
            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;

            /**
             * removeMember's three own helpers. They are a ForeignToRubyNode separate from the
             * shared nameToRubyNode, a dispatcher from the parameterless create(), and a
             * PRIVATE_RETURN_MISSING dispatcher.
             */
            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            @Child private DispatchNode removeMemberNode__dispatchNode_;

            /**
             * invokeMember's two dispatchers, both PRIVATE_RETURN_MISSING, plus a
             * ForeignToRubyArgumentsNode. dispatchDynamic is passed to the receiver before
             * dispatchMember.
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
             * isMemberInternal keeps a second InternalRespondToNode, created with
             * InternalRespondToNode.PUBLIC, alongside the shared definedNode.
             */
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;

            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;

            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;

            /**
             * isInstantiable's only helper, created with InternalRespondToNode.PUBLIC.
             */
            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;

            /**
             * instantiate's dispatcher is the only one in this class created with
             * DispatchNode.PUBLIC_RETURN_MISSING.
             */
            @Child private DispatchNode instantiateNode__dispatchNode_;
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * execute's helpers; neither is shared with another message.
             */
            @Child private CallBoundMethodNode executeNode__callBoundMethodNode_;
            @Child private ForeignToRubyArgumentsNode executeNode__foreignToRubyArgumentsNode_;

            /**
             * Receiver-specialized DynamicObjectLibrary built in the constructor. It is passed to
             * readMember, isMemberReadable, isMemberModifiable, isMemberRemovable,
             * isMemberInsertable, isMemberInvocable and isMemberInternal, and accepts consults it.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;

            /**
             * Receiver-specialized RubyLibrary built in the constructor. It is passed to
             * writeMember, isMemberModifiable, isMemberRemovable and isMemberInsertable, and
             * accepts consults it.
             */
            @Child private RubyLibrary receiverRubyLibrary_;

            /**
             * One bit per specializing message, 33 in all: bit 0 for toDisplayString through bit
             * 32 for execute. Bit 32 does not fit in an int, hence the long, and masks from bit 31
             * up carry an L suffix. Bits are only added, by OR under the lock, and the volatile
             * write publishes the children stored before it.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_0_;

            Cached(Object receiver_) {
                super();
                RubyMethod receiver = (RubyMethod) receiver_;
                // Both receiver libraries are adopted as children before any message runs, since
                // accepts and several member messages use them from the first call.
                this.receiverDynamicObjectLibrary_ = super.insert(RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverRubyLibrary_ = super.insert(RubyMethodGen.RUBY_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || RubyMethodGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Three tests, in order: identical class, acceptance by the DynamicObjectLibrary
                // child, acceptance by the RubyLibrary child. A receiver that either child rejects
                // is not handled by this node even though its class matches.
                return receiver_.getClass() == receiverClass_ && receiverDynamicObjectLibrary_.accepts(receiver_) && receiverRubyLibrary_.accepts(receiver_);
            }

            @Override
            public NodeCost getCost() {
                // Looks only at bit 0b1, the one toDisplayString sets. Example: with state
                // 0b100000, where only getArraySize has specialized, it still reports
                // UNINITIALIZED.
                return (state_0_ & 0b1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            @Override
            public boolean hasLanguage(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                // With assertions on, assertAdopted checks that this node has been inserted into a
                // tree before it executes.
                assert this.assertAdopted();
                // No helper and no state bit: castExact narrows the receiver and the call goes
                // straight to it.
                return CompilerDirectives.castExact(receiver_, receiverClass_).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // Forwarded the same way as hasLanguage, with no helper or specialization.
                return CompilerDirectives.castExact(receiver_, receiverClass_).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiverObject_, boolean allowSideEffects) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1 marks toDisplayString's DispatchNode and ToSNode as present.
                if ((state_0_ & 0b1) != 0 /* is-state_0 toDisplayString(RubyDynamicObject, boolean, DispatchNode, KernelNodes.ToSNode) */) {
                    // allowSideEffects passes through unchanged; this layer does not act on it.
                    return rubyMethod.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return toDisplayStringNode_AndSpecialize(rubyMethod, allowSideEffects);
                }
            }

            /**
             * Builds toDisplayString's two helpers under the lock, sets bit 0b1, and formats after
             * unlocking. Its declared result is RubyString, which the public toDisplayString
             * returns as Object.
             */
            @SuppressWarnings("static-method")
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject rubyObject, boolean allowSideEffects) {
                Lock lock = getLock();
                // hasLock tells the finally block whether it still holds the lock. An exception
                // from node creation unlocks there. After the explicit unlock below the flag stays
                // false, so an exception from the receiver passes through with nothing left to
                // release.
                boolean hasLock = true;
                lock.lock();
                try {
                    // Uses the parameterless create(), unlike the PRIVATE_RETURN_MISSING
                    // dispatchers that most other messages build.
                    toDisplayStringNode__dispatchNode_ = super.insert(DispatchNode.create());
                    toDisplayStringNode__kernelToSNode_ = super.insert(KernelNodes.ToSNode.create());
                    state_0_ = state_0_ | 0b1 /* add-state_0 toDisplayString(RubyDynamicObject, boolean, DispatchNode, KernelNodes.ToSNode) */;
                    lock.unlock();
                    hasLock = false;
                    // If this call throws, bit 0b1 is already set, so later calls take the fast
                    // path with the helpers stored above.
                    return rubyObject.toDisplayString(allowSideEffects, toDisplayStringNode__dispatchNode_, toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public int identityHashCode(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10 marks identityHashCode's ObjectIDNode as present.
                if ((state_0_ & 0b10) != 0 /* is-state_0 identityHashCode(RubyDynamicObject, ObjectIDNode) */) {
                    return rubyMethod.identityHashCode(identityHashCodeNode__objectIDNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return identityHashCodeNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Inserts an ObjectIDNode, sets bit 0b10, and computes the hash outside the lock.
             */
            @SuppressWarnings("static-method")
            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    identityHashCodeNode__objectIDNode_ = super.insert(BasicObjectNodes.ObjectIDNode.create());
                    state_0_ = state_0_ | 0b10 /* add-state_0 identityHashCode(RubyDynamicObject, ObjectIDNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.identityHashCode(identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            protected TriState isIdenticalOrUndefined(Object receiverObject_, Object _other) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100 marks the profile as present; the other object is passed through
                // unchanged.
                if ((state_0_ & 0b100) != 0 /* is-state_0 isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */) {
                    return rubyMethod.isIdenticalOrUndefined(_other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isIdenticalOrUndefinedNode_AndSpecialize(rubyMethod, _other);
                }
            }

            /**
             * Creates the ConditionProfile, sets bit 0b100, and compares outside the lock.
             */
            @SuppressWarnings("static-method")
            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject rubyObject, Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // A ConditionProfile is not a node, so it is assigned directly rather than
                    // inserted.
                    isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    state_0_ = state_0_ | 0b100 /* add-state_0 isIdenticalOrUndefined(RubyDynamicObject, Object, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isIdenticalOrUndefined(other, isIdenticalOrUndefinedNode__rubyObjectProfile_);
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
                // Forwarded with no helper or state bit.
                return CompilerDirectives.castExact(receiver_, receiverClass_).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000, which is 8, marks the LogicalClassNode as present.
                if ((state_0_ & 0b1000) != 0 /* is-state_0 getMetaObject(RubyDynamicObject, LogicalClassNode) */) {
                    return rubyMethod.getMetaObject(getMetaObjectNode__classNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMetaObjectNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Inserts a LogicalClassNode, sets bit 0b1000, then asks the receiver for its class.
             * It is declared to return RubyClass, which getMetaObject returns as Object.
             */
            @SuppressWarnings("static-method")
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    getMetaObjectNode__classNode_ = super.insert(LogicalClassNode.create());
                    state_0_ = state_0_ | 0b1000 /* add-state_0 getMetaObject(RubyDynamicObject, LogicalClassNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.getMetaObject(getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasArrayElements(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000, which is 16, marks hasArrayElements' dispatcher and BooleanCastNode
                // as present.
                if ((state_0_ & 0b10000) != 0 /* is-state_0 hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasArrayElementsNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Builds a PRIVATE_RETURN_MISSING DispatchNode and a BooleanCastNode, sets bit
             * 0b10000, then queries outside the lock. No shared field is involved.
             */
            @SuppressWarnings("static-method")
            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // PRIVATE_RETURN_MISSING is the mode of every dispatcher in this class except
                    // five. toDisplayString's, getMembers', readMember's __dispatch_ and
                    // removeMember's removeInstanceVariableNode use the parameterless create(),
                    // and instantiate's uses PUBLIC_RETURN_MISSING.
                    hasArrayElementsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasArrayElementsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b10000 /* add-state_0 hasArrayElements(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.hasArrayElements(hasArrayElementsNode__dispatchNode_, hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long getArraySize(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000 (32, bit 5) marks getArraySize's own helpers as present, together
                // with the shared errorProfile and translateRubyException.
                if ((state_0_ & 0b100000) != 0 /* is-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return rubyMethod.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getArraySizeNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Example: if readArrayElement specialized first, errorProfile and
             * translateRubyException already exist. Only the IntegerCastNode and this message's
             * DispatchNode are then new here.
             */
            @SuppressWarnings("static-method")
            private long getArraySizeNode_AndSpecialize(RubyDynamicObject rubyObject) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    getArraySizeNode__integerCastNode_ = super.insert(IntegerCastNode.create());
                    // errorProfile and translateRubyException are shared. The null checks keep the
                    // first instance, so another message's profile data and adopted child are not
                    // discarded.
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        // translateRubyException is a node and so goes through insert, while
                        // errorProfile is a plain profile object.
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // This message's own dispatcher is assigned unconditionally, replacing any
                    // dispatcher an earlier racing specialization stored.
                    getArraySizeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0_ = state_0_ | 0b100000 /* add-state_0 getArraySize(RubyDynamicObject, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.getArraySize(getArraySizeNode__integerCastNode_, errorProfile, translateRubyException, getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000 (64, bit 6) covers readArrayElement's dispatcher plus the shared
                // profile and exception translator.
                if ((state_0_ & 0b1000000) != 0 /* is-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return rubyMethod.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readArrayElementNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Same shape as getArraySize's specialization but with no cast node. It creates the
             * shared profile and translator if missing, inserts a PRIVATE_RETURN_MISSING
             * dispatcher, and sets bit 0b1000000.
             */
            @SuppressWarnings("static-method")
            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject rubyObject, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    readArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0_ = state_0_ | 0b1000000 /* add-state_0 readArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    // An InvalidArrayIndexException or any other exception from this call leaves
                    // bit 0b1000000 set and hasLock false. The finally block then does nothing,
                    // and the next call uses the fast path.
                    return rubyObject.readArrayElement(index, errorProfile, translateRubyException, readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeArrayElement(Object receiverObject_, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000 (128, bit 7) covers writeArrayElement's dispatcher and the shared
                // profile and translator.
                if ((state_0_ & 0b10000000) != 0 /* is-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    // index and value are forwarded as given; no conversion or bounds check
                    // happens in this layer.
                    rubyMethod.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeArrayElementNode_AndSpecialize(rubyMethod, index, value);
                }
            }

            /**
             * Sets up like readArrayElement's specialization, then writes outside the lock. Being
             * void, it falls through to the finally block, which has nothing left to release.
             */
            @SuppressWarnings("static-method")
            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject rubyObject, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    writeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0_ = state_0_ | 0b10000000 /* add-state_0 writeArrayElement(RubyDynamicObject, long, Object, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.writeArrayElement(index, value, errorProfile, translateRubyException, writeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000 (256, bit 8) covers removeArrayElement's dispatcher and the
                // shared profile and translator.
                if ((state_0_ & 0b100000000) != 0 /* is-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    rubyMethod.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeArrayElementNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Same setup as the other array mutators; only the dispatcher field and bit
             * 0b100000000 differ.
             */
            @SuppressWarnings("static-method")
            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject rubyObject, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    removeArrayElementNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0_ = state_0_ | 0b100000000 /* add-state_0 removeArrayElement(RubyDynamicObject, long, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.removeArrayElement(index, errorProfile, translateRubyException, removeArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementReadable(Object receiverObject_, long index) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000 (512, bit 9). The index is forwarded as given; this layer does
                // no bounds check.
                if ((state_0_ & 0b1000000000) != 0 /* is-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementReadableNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Inserts its own dispatcher and BooleanCastNode. No shared field is involved, so it
             * never creates errorProfile or translateRubyException.
             */
            @SuppressWarnings("static-method")
            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject rubyObject, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isArrayElementReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b1000000000 /* add-state_0 isArrayElementReadable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isArrayElementReadable(index, isArrayElementReadableNode__dispatchNode_, isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementModifiable(Object receiverObject_, long index) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000 (1024, bit 10) for isArrayElementModifiable's pair.
                if ((state_0_ & 0b10000000000) != 0 /* is-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementModifiableNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Same helper pair as isArrayElementReadable, stored in isArrayElementModifiable's own
             * fields.
             */
            @SuppressWarnings("static-method")
            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject rubyObject, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isArrayElementModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b10000000000 /* add-state_0 isArrayElementModifiable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isArrayElementModifiable(index, isArrayElementModifiableNode__dispatchNode_, isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementInsertable(Object receiverObject_, long index) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000 (2048, bit 11) for isArrayElementInsertable's pair.
                if ((state_0_ & 0b100000000000) != 0 /* is-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementInsertableNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Same pattern again, with the insertable fields and bit 11.
             */
            @SuppressWarnings("static-method")
            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject rubyObject, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isArrayElementInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b100000000000 /* add-state_0 isArrayElementInsertable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isArrayElementInsertable(index, isArrayElementInsertableNode__dispatchNode_, isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isArrayElementRemovable(Object receiverObject_, long index) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000 (4096, bit 12) for isArrayElementRemovable's pair.
                if ((state_0_ & 0b1000000000000) != 0 /* is-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isArrayElementRemovableNode_AndSpecialize(rubyMethod, index);
                }
            }

            /**
             * Same pattern with the removable fields and bit 12; the four element checks never
             * share helpers with each other.
             */
            @SuppressWarnings("static-method")
            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject rubyObject, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isArrayElementRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isArrayElementRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b1000000000000 /* add-state_0 isArrayElementRemovable(RubyDynamicObject, long, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isArrayElementRemovable(index, isArrayElementRemovableNode__dispatchNode_, isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isPointer(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000 (8192, bit 13) for isPointer's dispatcher and
                // BooleanCastNode.
                if ((state_0_ & 0b10000000000000) != 0 /* is-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isPointerNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Builds the pair without touching any shared field, sets bit 13, and queries outside
             * the lock.
             */
            @SuppressWarnings("static-method")
            private boolean isPointerNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isPointerNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b10000000000000 /* add-state_0 isPointer(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isPointer(isPointerNode__dispatchNode_, isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public long asPointer(Object receiverObject_) throws UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000 (16384, bit 14). The argument order is profile,
                // dispatcher, translator, cast, which differs from the cast-first order of
                // getArraySize.
                if ((state_0_ & 0b100000000000000) != 0 /* is-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return rubyMethod.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerNode_AndSpecialize(rubyMethod);
                }
            }

            @SuppressWarnings("static-method")
            private long asPointerNode_AndSpecialize(RubyDynamicObject rubyObject) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    // The dispatcher is created between the two shared helpers. The order of these
                    // steps has no effect, because all of them finish before bit 14 is published.
                    asPointerNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    // A LongCastNode, where getArraySize uses an IntegerCastNode.
                    asPointerNode__longCastNode_ = super.insert(LongCastNode.create());
                    state_0_ = state_0_ | 0b100000000000000 /* add-state_0 asPointer(RubyDynamicObject, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.asPointer(errorProfile, asPointerNode__dispatchNode_, translateRubyException, asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void toNative(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000000 (32768, bit 15). toNative gets the shared errorProfile
                // but no exception translator.
                if ((state_0_ & 0b1000000000000000) != 0 /* is-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */) {
                    rubyMethod.toNative(errorProfile, toNativeNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Creates errorProfile if missing and inserts its own dispatcher, sets bit 15, then
             * calls the receiver. It declares no checked exception.
             */
            @SuppressWarnings("static-method")
            private void toNativeNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    toNativeNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    state_0_ = state_0_ | 0b1000000000000000 /* add-state_0 toNative(RubyDynamicObject, BranchProfile, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.toNative(errorProfile, toNativeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMembers(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000000 (65536, bit 16) for hasMembers' pair.
                if ((state_0_ & 0b10000000000000000) != 0 /* is-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */) {
                    return rubyMethod.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMembersNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Builds hasMembers' dispatcher and BooleanCastNode, sets bit 16, and queries outside
             * the lock.
             */
            @SuppressWarnings("static-method")
            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    hasMembersNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    hasMembersNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b10000000000000000 /* add-state_0 hasMembers(RubyDynamicObject, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.hasMembers(hasMembersNode__dispatchNode_, hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object getMembers(Object receiverObject_, boolean includeInternal) throws UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000000 (131072, bit 17). Besides its dispatcher, getMembers
                // relies on rubyLanguageContextReference_ having been set by its specialization.
                if ((state_0_ & 0b100000000000000000) != 0 /* is-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // get() is called each time, so the current RubyContext is passed rather than
                    // one remembered from the first call.
                    RubyContext getMembersNode__context__ = rubyLanguageContextReference__.get();
                    return rubyMethod.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return getMembersNode_AndSpecialize(rubyMethod, includeInternal);
                }
            }

            /**
             * Looks up the context reference if it is still null and fetches the current context.
             * It then inserts a dispatcher from the parameterless create(), sets bit 17, and lists
             * members outside the lock.
             */
            @SuppressWarnings("static-method")
            private Object getMembersNode_AndSpecialize(RubyDynamicObject rubyObject, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    RubyContext getMembersNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__ == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = rubyLanguageContextReference__.get();
                    getMembersNode__dispatchNode_ = super.insert(DispatchNode.create());
                    state_0_ = state_0_ | 0b100000000000000000 /* add-state_0 getMembers(RubyDynamicObject, boolean, RubyContext, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.getMembers(includeInternal, getMembersNode__context__, getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object readMember(Object receiverObject_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000000000 (262144, bit 18) covers readMember's two dispatchers
                // and the six shared helpers it uses.
                if ((state_0_ & 0b1000000000000000000) != 0 /* is-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // The DynamicObjectLibrary is the constructor-built child, not a per-message
                    // helper, so it needs no specialization of its own.
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return readMemberNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Fills in six shared helpers only where still null: definedNode, nameToRubyNode,
             * dynamicProfile, ivarFoundProfile, translateRubyException and errorProfile. It always
             * replaces readMember's two dispatchers. Example: after isMemberReadable has
             * specialized, only translateRubyException, errorProfile and the two dispatchers are
             * new.
             */
            @SuppressWarnings("static-method")
            private Object readMemberNode_AndSpecialize(RubyDynamicObject rubyObject, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    // Two dispatchers with different modes, passed in this order: __dispatch_ from
                    // create(), then __dispatchNode_ from create(PRIVATE_RETURN_MISSING).
                    readMemberNode__dispatch_ = super.insert(DispatchNode.create());
                    readMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state_0_ = state_0_ | 0b1000000000000000000 /* add-state_0 readMember(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.readMember(name, readMemberNode__objectLibrary__, definedNode, nameToRubyNode, readMemberNode__dispatch_, readMemberNode__dispatchNode_, dynamicProfile, ivarFoundProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void writeMember(Object receiverObject_, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000000000 (524288, bit 19). writeMember takes the RubyLibrary
                // child rather than the DynamicObjectLibrary one.
                if ((state_0_ & 0b10000000000000000000) != 0 /* is-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    rubyMethod.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    writeMemberNode_AndSpecialize(rubyMethod, name, value);
                }
            }

            /**
             * Inserts writeMember's own writer and dispatcher. It creates the four shared helpers
             * it needs if missing (nameToRubyNode, dynamicProfile, translateRubyException,
             * errorProfile), sets bit 19, and writes outside the lock.
             */
            @SuppressWarnings("static-method")
            private void writeMemberNode_AndSpecialize(RubyDynamicObject rubyObject, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    writeMemberNode__writeObjectFieldNode_ = super.insert(WriteObjectFieldNode.create());
                    writeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state_0_ = state_0_ | 0b10000000000000000000 /* add-state_0 writeMember(RubyDynamicObject, String, Object, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.writeMember(name, value, writeMemberNode__writeObjectFieldNode_, writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public void removeMember(Object receiverObject_, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000000000 (1048576, bit 20) for removeMember's three own
                // helpers and four shared ones.
                if ((state_0_ & 0b100000000000000000000) != 0 /* is-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    // This cached interop library is passed to the receiver, so interop calls the
                    // receiver makes through that argument reach this node and its
                    // specializations.
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    rubyMethod.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMemberNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Inserts removeMember's own ForeignToRubyNode and two dispatchers. It creates
             * nameToRubyNode, dynamicProfile, translateRubyException and errorProfile if missing,
             * sets bit 20, and removes outside the lock.
             */
            @SuppressWarnings("static-method")
            private void removeMemberNode_AndSpecialize(RubyDynamicObject rubyObject, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    // A ForeignToRubyNode of its own, in addition to the shared nameToRubyNode;
                    // both are passed to the receiver.
                    removeMemberNode__foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                    removeMemberNode__removeInstanceVariableNode_ = super.insert(DispatchNode.create());
                    removeMemberNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    removeMemberNode__interopLibrary__ = this;
                    state_0_ = state_0_ | 0b100000000000000000000 /* add-state_0 removeMember(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    rubyObject.removeMember(name, removeMemberNode__foreignToRubyNode_, removeMemberNode__removeInstanceVariableNode_, removeMemberNode__dispatchNode_, nameToRubyNode, dynamicProfile, translateRubyException, errorProfile, removeMemberNode__interopLibrary__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object invokeMember(Object receiverObject_, String name, Object... args) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000000000000 (2097152, bit 21) for invokeMember.
                if ((state_0_ & 0b1000000000000000000000) != 0 /* is-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // args is handed over as received, together with the
                    // ForeignToRubyArgumentsNode; no argument conversion happens in this layer.
                    return rubyMethod.invokeMember(name, args, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return invokeMemberNode_AndSpecialize(rubyMethod, name, args);
                }
            }

            /**
             * Inserts two PRIVATE_RETURN_MISSING dispatchers and a ForeignToRubyArgumentsNode. It
             * creates the same four shared helpers as writeMember if missing, sets bit 21, and
             * invokes outside the lock.
             */
            @SuppressWarnings("static-method")
            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject rubyObject, String name, Object[] args) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    invokeMemberNode__dispatchDynamic_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    invokeMemberNode__dispatchMember_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    if (translateRubyException == null) {
                        this.translateRubyException = super.insert(TranslateInteropRubyExceptionNodeGen.create());
                    }
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    state_0_ = state_0_ | 0b1000000000000000000000 /* add-state_0 invokeMember(RubyDynamicObject, String, Object[], DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.invokeMember(name, args, invokeMemberNode__dispatchDynamic_, invokeMemberNode__dispatchMember_, invokeMemberNode__foreignToRubyArgumentsNode_, dynamicProfile, nameToRubyNode, translateRubyException, errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberReadable(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000000000000 (4194304, bit 22). It shares definedNode,
                // nameToRubyNode, dynamicProfile and ivarFoundProfile with readMember.
                if ((state_0_ & 0b10000000000000000000000) != 0 /* is-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberReadableNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Creates the four shared helpers if missing plus its own dispatcher and
             * BooleanCastNode, sets bit 22, then answers outside the lock. No exception translator
             * or errorProfile is created here.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    isMemberReadableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberReadableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0_ = state_0_ | 0b10000000000000000000000 /* add-state_0 isMemberReadable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberReadable(name, isMemberReadableNode__objectLibrary__, definedNode, isMemberReadableNode__dispatchNode_, nameToRubyNode, isMemberReadableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberModifiable(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000000000000 (8388608, bit 23). Both constructor-built
                // receiver libraries are passed, RubyLibrary first.
                if ((state_0_ & 0b100000000000000000000000) != 0 /* is-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberModifiableNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Among the shared helpers it uses only nameToRubyNode and dynamicProfile; no
             * InternalRespondToNode or ivarFoundProfile is created here.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberModifiableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberModifiableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0_ = state_0_ | 0b100000000000000000000000 /* add-state_0 isMemberModifiable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, isMemberModifiableNode__dispatchNode_, isMemberModifiableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberRemovable(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000000000000000 (16777216, bit 24); same helper shape as
                // isMemberModifiable.
                if ((state_0_ & 0b1000000000000000000000000) != 0 /* is-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberRemovableNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Same setup as isMemberModifiable's specialization, stored in isMemberRemovable's own
             * fields and bit 24.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberRemovableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberRemovableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0_ = state_0_ | 0b1000000000000000000000000 /* add-state_0 isMemberRemovable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, isMemberRemovableNode__dispatchNode_, isMemberRemovableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInsertable(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000000000000000 (33554432, bit 25); same helper shape as
                // isMemberModifiable.
                if ((state_0_ & 0b10000000000000000000000000) != 0 /* is-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInsertableNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Same setup again, with isMemberInsertable's own dispatcher and BooleanCastNode and
             * bit 25.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    isMemberInsertableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    isMemberInsertableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    state_0_ = state_0_ | 0b10000000000000000000000000 /* add-state_0 isMemberInsertable(RubyDynamicObject, String, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, isMemberInsertableNode__dispatchNode_, isMemberInsertableNode__booleanCastNode_, dynamicProfile, nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInvocable(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000000000000000 (67108864, bit 26); same helper shape as
                // isMemberReadable.
                if ((state_0_ & 0b100000000000000000000000000) != 0 /* is-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInvocableNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Same setup as isMemberReadable's specialization, with isMemberInvocable's own
             * dispatcher and BooleanCastNode and bit 26.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    isMemberInvocableNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberInvocableNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0_ = state_0_ | 0b100000000000000000000000000 /* add-state_0 isMemberInvocable(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, definedNode, isMemberInvocableNode__dispatchNode_, nameToRubyNode, isMemberInvocableNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isMemberInternal(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b1000000000000000000000000000 (134217728, bit 27). Two respond-to nodes go
                // to the receiver: the shared definedNode first, then isMemberInternal's PUBLIC
                // one.
                if ((state_0_ & 0b1000000000000000000000000000) != 0 /* is-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyMethod.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isMemberInternalNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Creates definedNode, nameToRubyNode, dynamicProfile and ivarFoundProfile if missing.
             * It also inserts its own PUBLIC respond-to node, dispatcher and BooleanCastNode, sets
             * bit 27, and answers outside the lock.
             */
            @SuppressWarnings("static-method")
            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (definedNode == null) {
                        this.definedNode = super.insert(InternalRespondToNode.create());
                    }
                    // Created with InternalRespondToNode.PUBLIC, unlike the shared definedNode,
                    // which comes from the parameterless create().
                    isMemberInternalNode__definedPublicNode_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    isMemberInternalNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    isMemberInternalNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    state_0_ = state_0_ | 0b1000000000000000000000000000 /* add-state_0 isMemberInternal(RubyDynamicObject, String, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isMemberInternal(name, isMemberInternalNode__objectLibrary__, definedNode, isMemberInternalNode__definedPublicNode_, isMemberInternalNode__dispatchNode_, nameToRubyNode, isMemberInternalNode__booleanCastNode_, dynamicProfile, ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberReadSideEffects(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b10000000000000000000000000000 (268435456, bit 28). nameToRubyNode comes
                // before the dispatcher here, the reverse of the order isMemberReadable uses.
                if ((state_0_ & 0b10000000000000000000000000000) != 0 /* is-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return rubyMethod.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberReadSideEffectsNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Creates nameToRubyNode and dynamicProfile if missing, plus its own dispatcher and
             * BooleanCastNode. It then sets bit 28 and answers outside the lock.
             */
            @SuppressWarnings("static-method")
            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    hasMemberReadSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberReadSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b10000000000000000000000000000 /* add-state_0 hasMemberReadSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.hasMemberReadSideEffects(name, nameToRubyNode, hasMemberReadSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasMemberWriteSideEffects(Object receiverObject_, String name) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 0b100000000000000000000000000000 (536870912, bit 29); same helpers and
                // argument order as hasMemberReadSideEffects.
                if ((state_0_ & 0b100000000000000000000000000000) != 0 /* is-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return rubyMethod.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return hasMemberWriteSideEffectsNode_AndSpecialize(rubyMethod, name);
                }
            }

            /**
             * Same setup as hasMemberReadSideEffects, with its own dispatcher and BooleanCastNode
             * and bit 29.
             */
            @SuppressWarnings("static-method")
            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject rubyObject, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert(ForeignToRubyNode.create());
                    }
                    hasMemberWriteSideEffectsNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
                    if (dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    hasMemberWriteSideEffectsNode__booleanCastNode_ = super.insert(BooleanCastNode.create());
                    state_0_ = state_0_ | 0b100000000000000000000000000000 /* add-state_0 hasMemberWriteSideEffects(RubyDynamicObject, String, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.hasMemberWriteSideEffects(name, nameToRubyNode, hasMemberWriteSideEffectsNode__dispatchNode_, dynamicProfile, hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isInstantiable(Object receiverObject_) {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 30, 1073741824, is the highest power of two a positive int literal can hold,
                // so this mask still needs no L suffix.
                if ((state_0_ & 0b1000000000000000000000000000000) != 0 /* is-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */) {
                    return rubyMethod.isInstantiable(isInstantiableNode__doesRespond_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return isInstantiableNode_AndSpecialize(rubyMethod);
                }
            }

            /**
             * Inserts a PUBLIC InternalRespondToNode, sets bit 30, and checks outside the lock.
             */
            @SuppressWarnings("static-method")
            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject rubyObject) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    isInstantiableNode__doesRespond_ = super.insert(InternalRespondToNode.create(InternalRespondToNode.PUBLIC));
                    state_0_ = state_0_ | 0b1000000000000000000000000000000 /* add-state_0 isInstantiable(RubyDynamicObject, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.isInstantiable(isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public Object instantiate(Object receiverObject_, Object... args) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 31, 2147483648, needs the L suffix. As an int literal the same bits would be
                // -2147483648. Widened to long for this test, that value would also cover bits 32
                // to 63, so a set execute bit would make the test nonzero.
                if ((state_0_ & 0b10000000000000000000000000000000L) != 0 /* is-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return rubyMethod.instantiate(args, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return instantiateNode_AndSpecialize(rubyMethod, args);
                }
            }

            /**
             * Creates errorProfile if missing and inserts a PUBLIC_RETURN_MISSING dispatcher and a
             * ForeignToRubyArgumentsNode. It then sets bit 31 and instantiates outside the lock;
             * it declares only UnsupportedMessageException.
             */
            @SuppressWarnings("static-method")
            private Object instantiateNode_AndSpecialize(RubyDynamicObject rubyObject, Object[] args) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    if (errorProfile == null) {
                        errorProfile = BranchProfile.create();
                    }
                    instantiateNode__dispatchNode_ = super.insert(DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING));
                    instantiateNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_0_ = state_0_ | 0b10000000000000000000000000000000L /* add-state_0 instantiate(RubyDynamicObject, Object[], BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyObject.instantiate(args, errorProfile, instantiateNode__dispatchNode_, instantiateNode__foreignToRubyArgumentsNode_);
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
                // Forwarded with no helper or state bit, like hasLanguage.
                return CompilerDirectives.castExact(receiver_, receiverClass_).hasSourceLocation();
            }

            @Override
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // Forwarded directly as well; no specialization is involved.
                return CompilerDirectives.castExact(receiver_, receiverClass_).getSourceLocation();
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert receiver_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // Forwarded directly; execute below is the message that carries helpers.
                return CompilerDirectives.castExact(receiver_, receiverClass_).isExecutable();
            }

            @Override
            public Object execute(Object receiverObject_, Object... args) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert receiverObject_.getClass() == receiverClass_ : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                RubyMethod rubyMethod = (RubyMethod) CompilerDirectives.castExact(receiverObject_, receiverClass_);
                // Bit 32, 4294967296, is the highest in use and lies beyond int range, which is
                // why state_0_ is a long.
                if ((state_0_ & 0b100000000000000000000000000000000L) != 0 /* is-state_0 execute(RubyMethod, Object[], CallBoundMethodNode, ForeignToRubyArgumentsNode) */) {
                    // The argument array is forwarded unconverted, with a CallBoundMethodNode and
                    // a ForeignToRubyArgumentsNode.
                    return rubyMethod.execute(args, executeNode__callBoundMethodNode_, executeNode__foreignToRubyArgumentsNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeNode_AndSpecialize(rubyMethod, args);
                }
            }

            /**
             * The only specialization method here whose parameter is RubyMethod rather than
             * RubyDynamicObject. It inserts the two execute helpers, sets bit 32, and calls
             * outside the lock.
             */
            @SuppressWarnings("static-method")
            private Object executeNode_AndSpecialize(RubyMethod rubyMethod, Object[] args) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    executeNode__callBoundMethodNode_ = super.insert(CallBoundMethodNode.create());
                    executeNode__foreignToRubyArgumentsNode_ = super.insert(ForeignToRubyArgumentsNode.create());
                    state_0_ = state_0_ | 0b100000000000000000000000000000000L /* add-state_0 execute(RubyMethod, Object[], CallBoundMethodNode, ForeignToRubyArgumentsNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyMethod.execute(args, executeNode__callBoundMethodNode_, executeNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * Shared, non-adoptable interop implementation for any receiver of the recorded class. It
         * never specializes. Each message, wrapped in TruffleBoundary, passes the getUncached form
         * of every helper the Cached form would build, in the same argument order.
         */
        @GeneratedBy(RubyMethod.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Initialized together with the instance and read only by getMembers.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            private final Class<? extends RubyMethod> receiverClass_;

            Uncached(Object receiver_) {
                super();
                RubyMethod receiver = (RubyMethod) receiver_;
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || RubyMethodGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Only the class is compared. Unlike the Cached form, no receiver library is
                // consulted.
                return receiver_.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Returns false so the instance is never inserted into a node tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Always MEGAMORPHIC, since it serves every receiver of the class without
                // specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @TruffleBoundary
            public boolean hasLanguage(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Cast to RubyDynamicObject, the type the Cached specializations take as their
                // parameter.
                return ((RubyDynamicObject) receiver_).hasLanguage();
            }

            @Override
            @TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver_) throws UnsupportedMessageException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver_).getLanguage();
            }

            @Override
            @TruffleBoundary
            public Object toDisplayString(Object receiverObject_, boolean allowSideEffects) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The uncached DispatchNode from the parameterless getUncached() and the uncached
                // ToSNode replace toDisplayString's two cached children.
                return rubyObject.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @Override
            @TruffleBoundary
            public int identityHashCode(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The uncached ObjectIDNode takes the place of the Cached form's child.
                return rubyObject.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiverObject_, Object _other) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // ConditionProfile.getUncached replaces the cached profile; the other object is
                // forwarded unchanged.
                return rubyObject.isIdenticalOrUndefined(_other, ConditionProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMetaObject(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver_).hasMetaObject();
            }

            @Override
            @TruffleBoundary
            public Object getMetaObject(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // LogicalClassNodeGen.getUncached replaces the cached LogicalClassNode.
                return rubyObject.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasArrayElements(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // DispatchNode.getUncached(PRIVATE_RETURN_MISSING) keeps the same dispatch mode as
                // the cached hasArrayElements child.
                return rubyObject.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public long getArraySize(Object receiverObject_) throws UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Helpers go in the same order as in the cached getArraySize call: cast, profile,
                // translator, dispatcher.
                return rubyObject.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @TruffleBoundary
            public Object readArrayElement(Object receiverObject_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The uncached profile and translator stand in for the shared cached fields.
                return rubyObject.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @TruffleBoundary
            public void writeArrayElement(Object receiverObject_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The index and value are forwarded as given, as in the cached form.
                rubyObject.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @TruffleBoundary
            public void removeArrayElement(Object receiverObject_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                rubyObject.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementReadable(Object receiverObject_, long index) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same dispatch mode and cast as the cached element checks, without profiling.
                return rubyObject.isArrayElementReadable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementModifiable(Object receiverObject_, long index) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                return rubyObject.isArrayElementModifiable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementInsertable(Object receiverObject_, long index) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                return rubyObject.isArrayElementInsertable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isArrayElementRemovable(Object receiverObject_, long index) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                return rubyObject.isArrayElementRemovable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isPointer(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                return rubyObject.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public long asPointer(Object receiverObject_) throws UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Order is profile, dispatcher, translator, LongCastNode, as in the cached
                // asPointer call.
                return rubyObject.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public void toNative(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Like the cached toNative, no exception translator is passed.
                rubyObject.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @Override
            @TruffleBoundary
            public boolean hasMembers(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                return rubyObject.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object getMembers(Object receiverObject_, boolean includeInternal) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The context comes from the reference stored at construction; get() runs on every
                // call.
                return rubyObject.getMembers(includeInternal, rubyLanguageContextReference_.get(), DispatchNode.getUncached());
            }

            @Override
            @TruffleBoundary
            public Object readMember(Object receiverObject_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The object library is fetched uncached for this object. Two uncached dispatchers
                // (default mode, then PRIVATE_RETURN_MISSING) and two uncached ConditionProfiles
                // fill the slots of readMember's cached helpers in the same order.
                return rubyObject.readMember(name, RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public void writeMember(Object receiverObject_, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // RUBY_LIBRARY_.getUncached(rubyObject) provides the RubyLibrary that the Cached
                // form takes from its receiverRubyLibrary_ child.
                rubyObject.writeMember(name, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), RubyMethodGen.RUBY_LIBRARY_.getUncached(rubyObject), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public void removeMember(Object receiverObject_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // ForeignToRubyNodeGen.getUncached() fills both ForeignToRubyNode slots, and this
                // uncached library is passed as the InteropLibrary argument.
                rubyObject.removeMember(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @Override
            @TruffleBoundary
            public Object invokeMember(Object receiverObject_, String name, Object... args) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Both dispatcher slots get the uncached PRIVATE_RETURN_MISSING DispatchNode.
                return rubyObject.invokeMember(name, args, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberReadable(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same slots as the cached isMemberReadable call, filled with uncached helpers.
                return rubyObject.isMemberReadable(name, RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberModifiable(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Both receiver libraries are fetched uncached for this object, RubyLibrary first.
                return rubyObject.isMemberModifiable(name, RubyMethodGen.RUBY_LIBRARY_.getUncached(rubyObject), RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberRemovable(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same uncached helper set as isMemberModifiable.
                return rubyObject.isMemberRemovable(name, RubyMethodGen.RUBY_LIBRARY_.getUncached(rubyObject), RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInsertable(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same uncached helper set as isMemberModifiable.
                return rubyObject.isMemberInsertable(name, RubyMethodGen.RUBY_LIBRARY_.getUncached(rubyObject), RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInvocable(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same uncached helper set as isMemberReadable.
                return rubyObject.isMemberInvocable(name, RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isMemberInternal(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Uncached respond-to nodes in both slots, default mode first and then PUBLIC,
                // matching the cached definedNode and isMemberInternal's own PUBLIC node.
                return rubyObject.isMemberInternal(name, RubyMethodGen.DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyObject), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberReadSideEffects(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // The nameToRubyNode slot precedes the dispatcher, as in the cached form.
                return rubyObject.hasMemberReadSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean hasMemberWriteSideEffects(Object receiverObject_, String name) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // Same slots and order as hasMemberReadSideEffects.
                return rubyObject.hasMemberWriteSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @Override
            @TruffleBoundary
            public boolean isInstantiable(Object receiverObject_) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // PUBLIC mode, as in the cached isInstantiable.
                return rubyObject.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @Override
            @TruffleBoundary
            public Object instantiate(Object receiverObject_, Object... args) throws UnsupportedMessageException {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyObject = (RubyDynamicObject) receiverObject_;
                // PUBLIC_RETURN_MISSING dispatcher, the same mode the cached instantiate uses.
                return rubyObject.instantiate(args, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

            @TruffleBoundary
            public boolean hasSourceLocation(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Cast to RubyMethod, not RubyDynamicObject, for the source-location, isExecutable
                // and execute messages.
                return ((RubyMethod) receiver_).hasSourceLocation();
            }

            @TruffleBoundary
            public SourceSection getSourceLocation(Object receiver_) throws UnsupportedMessageException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyMethod) receiver_).getSourceLocation();
            }

            @Override
            @TruffleBoundary
            public boolean isExecutable(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyMethod) receiver_).isExecutable();
            }

            @Override
            @TruffleBoundary
            public Object execute(Object receiverObject_, Object... args) {
                assert this.accepts(receiverObject_) : "Invalid library usage. Library does not accept given receiver.";
                RubyMethod rubyMethod = (RubyMethod) receiverObject_;
                // CallBoundMethodNodeGen.getUncached and ForeignToRubyArgumentsNodeGen.getUncached
                // replace execute's two cached children.
                return rubyMethod.execute(args, CallBoundMethodNodeGen.getUncached(), ForeignToRubyArgumentsNodeGen.getUncached());
            }

        }
    }

}
