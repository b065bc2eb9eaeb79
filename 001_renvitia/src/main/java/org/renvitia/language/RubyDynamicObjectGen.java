/*
 * Connects RubyDynamicObject to the RubyLibrary and InteropLibrary messages by registering one
 * LibraryExport per library when the class is initialized. Each export offers a Cached variant for
 * call sites inside a node tree and an Uncached variant for slow paths. Both variants cast the
 * receiver and forward to the RubyDynamicObject method of the same name, passing in the helper
 * nodes and profiles that method takes. A Cached instance builds each message's helpers on that
 * message's first call, under the node lock, records this in one bit of state_, and then forwards.
 * The Uncached variant instead fetches shared uncached helpers on every call, behind a
 * TruffleBoundary.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import com.oracle.truffle.api.nodes.Node.Child;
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
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.objects.WriteObjectFieldNodeGen;

@GeneratedBy(RubyDynamicObject.class)
public final class RubyDynamicObjectGen {

    /**
     * Resolved once per class load. It is read only inside the accepts assertions below, which
     * check that a receiver of the exported class does not also ask for dynamic dispatch. With
     * assertions disabled it is never consulted.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Creates the DynamicObjectLibrary instances handed to the receiver. Cached constructors
     * create one specialized to their receiver and adopt it as a child. The Uncached variants ask
     * this factory for an uncached instance on each call that needs one.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Lets the interop exports get a RubyLibrary for the receiver. Cached interop nodes create one
     * in their constructor, and the Uncached interop variant fetches one per call. writeMember,
     * isMemberModifiable, isMemberRemovable and isMemberInsertable pass it on to the receiver.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    static {
        // Registers both exports with Truffle while RubyDynamicObjectGen is being initialized, so
        // library lookups for RubyDynamicObject receivers can reach the Cached and Uncached
        // variants defined here. A static initializer runs once per class, so the registration
        // happens exactly once.
        LibraryExport.register(RubyDynamicObject.class, new RubyLibraryExports(), new InteropLibraryExports());
    }

    /**
     * Only the static state and the nested types are used, and the private constructor keeps this
     * holder from being instantiated.
     */
    private RubyDynamicObjectGen() {
    }

    /**
     * Export of RubyLibrary for RubyDynamicObject. createCached returns a self-specializing node,
     * and createUncached returns a stateless implementation built on shared helpers. Both
     * factories only assert the receiver's type. With assertions off, a receiver that is not a
     * RubyDynamicObject fails instead at the cast in the variant's constructor, with a
     * ClassCastException.
     */
    @GeneratedBy(RubyDynamicObject.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        private RubyLibraryExports() {
            // Binds the export to the RubyLibrary interface and to receivers of class
            // RubyDynamicObject. The false flag registers it as an ordinary export rather than a
            // default one.
            super(RubyLibrary.class, RubyDynamicObject.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyDynamicObject;
            // The Uncached instance records only the receiver's exact class. It can then serve
            // every later receiver of that same class, and its accepts rejects all other classes,
            // subclasses included.
            RubyLibrary uncached = new Uncached(receiver);

            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof RubyDynamicObject;
            // Each call yields a fresh node with state_ at 0 and no write nodes or profiles. These
            // appear only when freeze, taint or untaint first run through it.
            return new RubyLibraryExports.Cached(receiver);
        }

        /**
         * Self-specializing RubyLibrary node for one exact receiver class, accepted further only
         * while the nested DynamicObjectLibrary accepts the receiver. isFrozen and isTainted need
         * nothing beyond that nested library. freeze, taint and untaint each create their own
         * write node (and, for the taint pair, a profile) on their first run, and take the fast
         * path on every later call.
         */
        @GeneratedBy(RubyDynamicObject.class)
        private static final class Cached extends RubyLibrary {

            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Exact runtime class of the receiver this node was created for. accepts compares it
             * to getClass() by identity, so an instance of a subclass is rejected even though it
             * is still a RubyDynamicObject.
             */
            private final Class<? extends RubyDynamicObject> receiverClass_;
            /**
             * One bit per specialized message: 0b1 for freeze, 0b10 for taint, 0b100 for untaint.
             * Bits are only ever ORed in and never cleared, so after freeze and then untaint the
             * value is 0b101. Compiled code treats the field as a constant. It changes only after
             * transferToInterpreterAndInvalidate, so compiled code built on an older value is
             * discarded.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Filled during the first specialization of taint or untaint, whichever comes first,
             * and reused by the other. Both fast paths read it without a null check. That holds
             * only because each of them sets its state bit after this field has been assigned.
             */
            @CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            // freeze(RubyLibrary, WriteObjectFieldNode):0
            @Child private WriteObjectFieldNode freezeNode__writeFrozenNode_;
            // taint(RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext):1
            @Child private WriteObjectFieldNode taintNode__writeTaintNode_;
            /**
             * Created together with taintNode__writeTaintNode_ and passed as the profile argument
             * of the receiver's taint. untaint keeps a separate profile of its own in the next
             * field.
             */
            @CompilationFinal private BranchProfile taintNode__errorProfile_;
            // untaint(RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile):2
            @Child private WriteObjectFieldNode untaintNode__writeTaintNode_;
            @CompilationFinal private BranchProfile untaintNode__errorProfile_;

            /**
             * Runs once per cached library instance and sets the nested DynamicObjectLibrary and
             * the receiver class for good. Everything tied to a particular message is deferred to
             * that message's first call.
             */
            Cached(Object originalReceiver) {
                RubyDynamicObject receiver = ((RubyDynamicObject) originalReceiver);
                // Created for this receiver and adopted with insert, so it becomes part of the
                // node tree. accepts delegates to it, so this node stops accepting any receiver
                // that the nested library would reject.
                this.receiverDynamicObjectLibrary_ = (DynamicObjectLibrary) super.insert(RubyDynamicObjectGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            /**
             * Decides whether this node may be used for the given receiver. The cheap exact-class
             * comparison runs first, and the nested DynamicObjectLibrary's own accepts runs
             * second. A false from either sends the caller to another library instance. For
             * example, a receiver of the right class that the nested library does not accept still
             * gets false here.
             */
            @Override
            public boolean accepts(Object receiver) {
                // Debug-only check. For a receiver of the exported class, the uncached
                // DynamicDispatchLibrary must report no dispatch target (null). Otherwise that
                // receiver would route its messages elsewhere, and this export would be the wrong
                // one to use.
                assert (receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver.getClass() != this.receiverClass_) {
                    return false;
                } else if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * The fast path forwards to the receiver's freeze with the adopted write node. Until
             * that node exists, the call goes through freezeNode_AndSpecialize, which creates it
             * and then performs the same forward.
             */
            @Override
            public void freeze(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // castExact tells the compiler that the receiver is exactly receiverClass_, which
                // the assertion above and accepts already guarantee. Calls on the result then need
                // no further type checks.
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                // Bit 0b1 is published only after freezeNode__writeFrozenNode_ has been inserted,
                // so seeing the bit means the field is non-null.
                if ((state & 0b1) != 0 /* is-state_0 freeze(RubyLibrary, WriteObjectFieldNode) */) {
                    rubyReceiver_.freeze(this.freezeNode__writeFrozenNode_);
                    return;
                }
                // Leaves compiled code and invalidates it. Once the new child and the state bit
                // exist, the method is recompiled with the specialized path instead of reaching
                // this branch again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.freezeNode_AndSpecialize(rubyReceiver_);
            }

            /**
             * Slow path, in the same pattern as every _AndSpecialize method in this file: take the
             * node lock, create and insert the helper, publish the state bit, release the lock,
             * then run the real operation. Releasing before the receiver call keeps the lock free
             * while the receiver's code runs. hasLock tells the finally block whether the lock is
             * still held, so an exception during setup still releases it, and the normal path
             * never unlocks twice.
             */
            private void freezeNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read under the lock, so the OR below cannot drop bits that another thread set
                // between the caller's read and the lock being acquired. For example, if taint set
                // 0b10 in that window, the result here is 0b10 | 0b1 = 0b11.
                int state = this.state_;
                try {
                    this.freezeNode__writeFrozenNode_ = super.insert((WriteObjectFieldNode.create()));
                    // The child is assigned before the bit is written to the volatile field. Any
                    // thread that later sees the bit on the fast path therefore also sees the
                    // node.
                    this.state_ = state = state | 0b1 /* add-state_0 freeze(RubyLibrary, WriteObjectFieldNode) */;
                    lock.unlock();
                    hasLock = false;
                    // The freshly inserted node is used for this first call too, so the first
                    // freeze and all later ones go through the same write node.
                    rubyReceiver_.freeze(this.freezeNode__writeFrozenNode_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * No lazy setup and no state bit. The DynamicObjectLibrary built in the constructor is
             * all that the receiver's isFrozen takes, so every call goes down this one direct
             * path.
             */
            @Override
            public boolean isFrozen(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                // isFrozen(RubyLibrary, DynamicObjectLibrary):0
                DynamicObjectLibrary isFrozenNode__readFrozenNode__ = this.receiverDynamicObjectLibrary_;
                // The nested library handed over here is the same child that accepts consults. A
                // receiver whose layout that library refuses never reaches this call through a
                // well-behaved caller.
                return rubyReceiver_.isFrozen(isFrozenNode__readFrozenNode__);
            }

            /**
             * Same shape as isFrozen: the constructor-built DynamicObjectLibrary is passed as the
             * read helper, with no specialization step and no state bit.
             */
            @Override
            public boolean isTainted(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                // isTainted(RubyLibrary, DynamicObjectLibrary):0
                DynamicObjectLibrary isTaintedNode__readTaintedNode__ = this.receiverDynamicObjectLibrary_;
                return rubyReceiver_.isTainted(isTaintedNode__readTaintedNode__);
            }

            /**
             * The fast path needs three prepared values besides this library: the write node, the
             * error profile and the Ruby context. The context is fetched through the stored
             * reference on every call rather than kept, so each call gets the reference's current
             * context.
             */
            @Override
            public void taint(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10) != 0 /* is-state_0 taint(RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */) {
                    // taint(RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext)
                    RubyLibrary taintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext taintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    // Passes this cached node as the RubyLibrary argument. Any RubyLibrary message
                    // that the receiver's taint sends through that argument comes back to this
                    // same specialized node.
                    rubyReceiver_.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.taintNode_AndSpecialize(rubyReceiver_);
            }

            /**
             * Sets up the taint helpers under the lock: a new write node, a new BranchProfile, and
             * the context reference if untaint has not already looked it up. The context is read
             * once here for this first call; later calls read it through the reference on the fast
             * path.
             */
            private void taintNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    RubyContext taintNode__context__ = null;
                    // taint(RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext)
                    RubyLibrary taintNode__rubyLibrary__ = null;
                    taintNode__rubyLibrary__ = this;
                    this.taintNode__writeTaintNode_ = super.insert((WriteObjectFieldNode.create()));
                    // A BranchProfile is not a Node, so it is assigned directly instead of through
                    // insert. The lock still covers it because the bit is published afterwards.
                    this.taintNode__errorProfile_ = BranchProfile.create();
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // Lazy lookup shared with untaint. The reference is fetched from RubyLanguage
                    // only when neither taint nor untaint has specialized yet.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                    }
                    taintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    // Bit 0b10 is set after all three fields it guards have been assigned, which
                    // is what the fast path's unchecked use of them relies on.
                    this.state_ = state = state | 0b10 /* add-state_0 taint(RubyLibrary, WriteObjectFieldNode, BranchProfile, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    // The first taint runs with the same node, profile and context the fast path
                    // will use, so behaviour does not differ between the first call and later
                    // ones.
                    rubyReceiver_.taint(taintNode__rubyLibrary__, this.taintNode__writeTaintNode_, this.taintNode__errorProfile_, taintNode__context__);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Mirrors taint, with its own write node and profile. The argument order follows the
             * receiver's untaint, which takes the context before the profile; that is the reverse
             * of taint's order.
             */
            @Override
            public void untaint(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100) != 0 /* is-state_0 untaint(RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */) {
                    // untaint(RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile)
                    RubyLibrary untaintNode__rubyLibrary__ = this;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    RubyContext untaintNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    // This cached node is again passed as the RubyLibrary argument, as in taint.
                    rubyReceiver_.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.untaintNode_AndSpecialize(rubyReceiver_);
            }

            /**
             * Same locked setup as taintNode_AndSpecialize. It differs only in the fields it fills
             * and in bit 0b100, and it reuses rubyLanguageContextReference_ when taint has already
             * filled it.
             */
            private void untaintNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    RubyContext untaintNode__context__ = null;
                    // untaint(RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile)
                    RubyLibrary untaintNode__rubyLibrary__ = null;
                    untaintNode__rubyLibrary__ = this;
                    this.untaintNode__writeTaintNode_ = super.insert((WriteObjectFieldNode.create()));
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                    }
                    // The context is read here for the first untaint. It is fetched after the
                    // reference check, so it works whether taint or this method made the lookup.
                    untaintNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    this.untaintNode__errorProfile_ = BranchProfile.create();
                    // Bit 0b100 is published last, after the write node, reference and profile all
                    // exist.
                    this.state_ = state = state | 0b100 /* add-state_0 untaint(RubyLibrary, WriteObjectFieldNode, RubyContext, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.untaint(untaintNode__rubyLibrary__, this.untaintNode__writeTaintNode_, untaintNode__context__, this.untaintNode__errorProfile_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * Uncached RubyLibrary. One instance serves every receiver of its class with no
         * per-message setup. Each message crosses a TruffleBoundary and takes its helpers from
         * their getUncached() sources on every call, giving up speed so that no node tree is
         * needed.
         */
        @GeneratedBy(RubyDynamicObject.class)
        private static final class Uncached extends RubyLibrary {

            private final Class<? extends RubyDynamicObject> receiverClass_;
            /**
             * Looked up once, when the instance is constructed, because this variant has no lazy
             * specialization step in which to do it. taint and untaint read the current context
             * through it on each call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            Uncached(Object receiver) {
                this.receiverClass_ = ((RubyDynamicObject) receiver).getClass();
            }

            /**
             * Compares only the exact class. Unlike the Cached variant there is no nested library
             * to consult, so any object of receiverClass_ is accepted whatever its layout.
             */
            @TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass_;
            }

            /**
             * Returning false keeps Truffle from adopting this instance into a node tree. One
             * instance is shared by many callers, so it must not take a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as MEGAMORPHIC because it handles every receiver of its class without
             * specializing on any of them.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Forwards with the shared uncached WriteObjectFieldNode. The assertion reruns
             * accepts, so a receiver of another class is caught only with assertions enabled.
             * Without them, anything that is not a RubyDynamicObject fails at the cast with a
             * ClassCastException.
             */
            @TruffleBoundary
            @Override
            public void freeze(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                rubyReceiver_.freeze(WriteObjectFieldNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isFrozen(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Obtains an uncached DynamicObjectLibrary for this particular receiver on every
                // call. The Cached variant uses its constructor-built child instead.
                return rubyReceiver_.isFrozen(DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_));
            }

            @TruffleBoundary
            @Override
            public boolean isTainted(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same per-call uncached DynamicObjectLibrary as isFrozen, handed to the
                // receiver's isTainted.
                return rubyReceiver_.isTainted(DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_));
            }

            @TruffleBoundary
            @Override
            public void taint(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Passes this Uncached instance as the RubyLibrary argument, as the Cached variant
                // passes itself. The other arguments are the uncached write node, the uncached
                // BranchProfile, and the context read now from the stored reference.
                rubyReceiver_.taint(this, WriteObjectFieldNodeGen.getUncached(), BranchProfile.getUncached(), ((RubyContext) this.rubyLanguageContextReference_.get()));
            }

            @TruffleBoundary
            @Override
            public void untaint(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same as taint, with the context placed ahead of the profile to match the
                // receiver's untaint parameter order.
                rubyReceiver_.untaint(this, WriteObjectFieldNodeGen.getUncached(), ((RubyContext) this.rubyLanguageContextReference_.get()), BranchProfile.getUncached());
            }

        }
    }

    /**
     * Export of InteropLibrary for RubyDynamicObject. Unlike RubyLibraryExports, this class and
     * its two variants are public. The variants are also non-final with protected constructors, so
     * code outside this holder can name and extend them.
     */
    @GeneratedBy(RubyDynamicObject.class)
    public static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Same kind of binding as the RubyLibrary export: InteropLibrary messages for
            // receivers of class RubyDynamicObject, registered as a non-default export.
            super(InteropLibrary.class, RubyDynamicObject.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof RubyDynamicObject;
            // Like the RubyLibrary Uncached variant, it captures only the receiver's exact class.
            InteropLibrary uncached = new Uncached(receiver);

            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyDynamicObject;
            // Each Cached instance starts with state_ at 0. Every helper field is null except the
            // two nested libraries created in its constructor.
            return new InteropLibraryExports.Cached(receiver);
        }

        /**
         * Self-specializing InteropLibrary node for one receiver class. Thirty-two messages each
         * own one bit of state_ and build their helpers on first use; hasLanguage, getLanguage and
         * hasMetaObject have no bit and forward directly. Helpers needed by several messages live
         * in unprefixed fields and are created only while still null. Whichever message
         * specializes first creates them, and the others reuse them.
         */
        @GeneratedBy(RubyDynamicObject.class)
        public static class Cached extends InteropLibrary {

            /**
             * Built in the constructor for this receiver. accepts consults it, and readMember plus
             * all six isMember* checks pass it to the receiver as the object library.
             */
            @Child private DynamicObjectLibrary receiverDynamicObjectLibrary_;
            /**
             * Also built in the constructor. accepts requires it to accept the receiver, and
             * writeMember, isMemberModifiable, isMemberRemovable and isMemberInsertable pass it
             * on.
             */
            @Child private RubyLibrary receiverRubyLibrary_;
            private final Class<? extends RubyDynamicObject> receiverClass_;
            /**
             * Bit n belongs to the message numbered n in the field comments below, from bit 0
             * (toDisplayString) to bit 31 (instantiate). For example, after getArraySize (bit 5)
             * and readMember (bit 18) have each run once, state_ is 0b100000 |
             * 0b1000000000000000000 = 262176. Bit 31 is the int sign bit, so state_ turns negative
             * once instantiate specializes; the != 0 tests work unchanged.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Shared profile, created by whichever of these specializes first: getArraySize,
             * readArrayElement, writeArrayElement, removeArrayElement, asPointer, toNative,
             * readMember, writeMember, removeMember, invokeMember, instantiate. All of them then
             * pass the same profile object.
             */
            @CompilationFinal private BranchProfile errorProfile;
            /**
             * Shared exception translator, created on demand by getArraySize, readArrayElement,
             * writeArrayElement, removeArrayElement, asPointer, readMember, writeMember,
             * removeMember and invokeMember. toNative and instantiate never touch it.
             */
            @Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Shared respond-to node, built with the plain InternalRespondToNode.create().
             * readMember, isMemberReadable, isMemberInvocable and isMemberInternal pass it.
             * isMemberInternal and isInstantiable each also keep a separate PUBLIC variant in
             * their own fields.
             */
            @Child private InternalRespondToNode definedNode;
            /**
             * Shared converter for the member name. It is used by readMember, writeMember,
             * removeMember, invokeMember, all six isMember* checks, and both side-effect queries.
             * removeMember also keeps a second ForeignToRubyNode of its own.
             */
            @Child private ForeignToRubyNode nameToRubyNode;
            /**
             * Shared ConditionProfile, passed by the same member messages that use nameToRubyNode.
             * Because it is shared, the branch counts it records combine all of those messages.
             */
            @CompilationFinal private ConditionProfile dynamicProfile;
            /**
             * Shared ConditionProfile for readMember, isMemberReadable, isMemberInvocable and
             * isMemberInternal, the same four messages that take definedNode.
             */
            @CompilationFinal private ConditionProfile ivarFoundProfile;
            /**
             * Set only by getMembers' specialization and read only by its fast path. That fast
             * path relies on bit 17 being set after this field is filled.
             */
            @CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            // toDisplayString(InteropLibrary, boolean, DispatchNode, ToSNode):0
            @Child private DispatchNode toDisplayStringNode__dispatchNode_;
            /**
             * Kernel ToSNode handed to the receiver's toDisplayString together with the dispatch
             * node above. It is inserted in the same locked step, before bit 0 is set.
             */
            @Child private KernelNodes.ToSNode toDisplayStringNode__kernelToSNode_;
            // identityHashCode(InteropLibrary, ObjectIDNode):1
            @Child private BasicObjectNodes.ObjectIDNode identityHashCodeNode__objectIDNode_;
            // isIdenticalOrUndefined(InteropLibrary, ConditionProfile):2
            @CompilationFinal private ConditionProfile isIdenticalOrUndefinedNode__rubyObjectProfile_;
            // getMetaObject(InteropLibrary, LogicalClassNode):3
            @Child private LogicalClassNode getMetaObjectNode__classNode_;
            // hasArrayElements(InteropLibrary, DispatchNode, BooleanCastNode):4
            @Child private DispatchNode hasArrayElementsNode__dispatchNode_;
            @Child private BooleanCastNode hasArrayElementsNode__booleanCastNode_;
            // getArraySize(InteropLibrary, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode):5
            @Child private IntegerCastNode getArraySizeNode__integerCastNode_;
            /**
             * getArraySize's own dispatch node. Its IntegerCastNode is in the field above, while
             * its profile and translator are the shared errorProfile and translateRubyException.
             */
            @Child private DispatchNode getArraySizeNode__dispatchNode_;
            // readArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode):6
            @Child private DispatchNode readArrayElementNode__dispatchNode_;
            // writeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode):7
            @Child private DispatchNode writeArrayElementNode__dispatchNode_;
            // removeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode):8
            @Child private DispatchNode removeArrayElementNode__dispatchNode_;
            // isArrayElementReadable(InteropLibrary, DispatchNode, BooleanCastNode):9
            @Child private DispatchNode isArrayElementReadableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementReadableNode__booleanCastNode_;
            // isArrayElementModifiable(InteropLibrary, DispatchNode, BooleanCastNode):10
            @Child private DispatchNode isArrayElementModifiableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementModifiableNode__booleanCastNode_;
            // isArrayElementInsertable(InteropLibrary, DispatchNode, BooleanCastNode):11
            @Child private DispatchNode isArrayElementInsertableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementInsertableNode__booleanCastNode_;
            // isArrayElementRemovable(InteropLibrary, DispatchNode, BooleanCastNode):12
            @Child private DispatchNode isArrayElementRemovableNode__dispatchNode_;
            @Child private BooleanCastNode isArrayElementRemovableNode__booleanCastNode_;
            // isPointer(InteropLibrary, DispatchNode, BooleanCastNode):13
            @Child private DispatchNode isPointerNode__dispatchNode_;
            @Child private BooleanCastNode isPointerNode__booleanCastNode_;
            // asPointer(InteropLibrary, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode):14
            @Child private DispatchNode asPointerNode__dispatchNode_;
            @Child private LongCastNode asPointerNode__longCastNode_;
            // toNative(InteropLibrary, BranchProfile, DispatchNode):15
            @Child private DispatchNode toNativeNode__dispatchNode_;
            // hasMembers(InteropLibrary, DispatchNode, BooleanCastNode):16
            @Child private DispatchNode hasMembersNode__dispatchNode_;
            @Child private BooleanCastNode hasMembersNode__booleanCastNode_;
            // getMembers(InteropLibrary, boolean, RubyContext, DispatchNode):17
            @Child private DispatchNode getMembersNode__dispatchNode_;
            // readMember(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile):18
            @Child private DispatchNode readMemberNode__dispatch_;
            /**
             * Two separate dispatch nodes. readMemberNode__dispatch_ is built with the plain
             * DispatchNode.create(), and this one with PRIVATE_RETURN_MISSING. They reach the
             * receiver's readMember in that order.
             */
            @Child private DispatchNode readMemberNode__dispatchNode_;
            // writeMember(InteropLibrary, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile):19
            @Child private WriteObjectFieldNode writeMemberNode__writeObjectFieldNode_;
            @Child private DispatchNode writeMemberNode__dispatchNode_;
            // removeMember(InteropLibrary, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary):20
            @Child private ForeignToRubyNode removeMemberNode__foreignToRubyNode_;
            @Child private DispatchNode removeMemberNode__removeInstanceVariableNode_;
            /**
             * removeMember keeps four helpers of its own: its own ForeignToRubyNode (two fields
             * up), the default-mode dispatch node above, and this PRIVATE_RETURN_MISSING one. It
             * also uses the shared nameToRubyNode, and the receiver gets these in the order its
             * removeMember declares.
             */
            @Child private DispatchNode removeMemberNode__dispatchNode_;
            // invokeMember(InteropLibrary, DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile):21
            @Child private DispatchNode invokeMemberNode__dispatchDynamic_;
            @Child private DispatchNode invokeMemberNode__dispatchMember_;
            /**
             * invokeMember's argument converter. It is paired with the two dispatch nodes above,
             * both of which are created with PRIVATE_RETURN_MISSING.
             */
            @Child private ForeignToRubyArgumentsNode invokeMemberNode__foreignToRubyArgumentsNode_;
            // isMemberReadable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile):22
            @Child private DispatchNode isMemberReadableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberReadableNode__booleanCastNode_;
            // isMemberModifiable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode):23
            @Child private DispatchNode isMemberModifiableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberModifiableNode__booleanCastNode_;
            // isMemberRemovable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode):24
            @Child private DispatchNode isMemberRemovableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberRemovableNode__booleanCastNode_;
            // isMemberInsertable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode):25
            @Child private DispatchNode isMemberInsertableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInsertableNode__booleanCastNode_;
            // isMemberInvocable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile):26
            @Child private DispatchNode isMemberInvocableNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInvocableNode__booleanCastNode_;
            // isMemberInternal(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile):27
            @Child private InternalRespondToNode isMemberInternalNode__definedPublicNode_;
            /**
             * isMemberInternal's second respond-to node, created with
             * InternalRespondToNode.PUBLIC. It is passed right after the shared default-mode
             * definedNode, so the receiver gets both variants.
             */
            @Child private DispatchNode isMemberInternalNode__dispatchNode_;
            @Child private BooleanCastNode isMemberInternalNode__booleanCastNode_;
            // hasMemberReadSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode):28
            @Child private DispatchNode hasMemberReadSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberReadSideEffectsNode__booleanCastNode_;
            // hasMemberWriteSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode):29
            @Child private DispatchNode hasMemberWriteSideEffectsNode__dispatchNode_;
            @Child private BooleanCastNode hasMemberWriteSideEffectsNode__booleanCastNode_;
            // isInstantiable(InteropLibrary, InternalRespondToNode):30
            @Child private InternalRespondToNode isInstantiableNode__doesRespond_;
            // instantiate(InteropLibrary, BranchProfile, DispatchNode, ForeignToRubyArgumentsNode):31
            @Child private DispatchNode instantiateNode__dispatchNode_;
            /**
             * Argument converter for instantiate. That message's dispatch node is the only one in
             * this class created with PUBLIC_RETURN_MISSING.
             */
            @Child private ForeignToRubyArgumentsNode instantiateNode__foreignToRubyArgumentsNode_;

            /**
             * Builds the two nested libraries for the receiver and records its class. Every other
             * helper is created lazily by the first message that needs it.
             */
            protected Cached(Object originalReceiver) {
                RubyDynamicObject receiver = ((RubyDynamicObject) originalReceiver);
                this.receiverDynamicObjectLibrary_ = (DynamicObjectLibrary) super.insert(RubyDynamicObjectGen.DYNAMIC_OBJECT_LIBRARY_.create(receiver));
                // The cast narrows the factory's result to RubyLibrary, and insert adopts it so it
                // can specialize as a child of this node.
                this.receiverRubyLibrary_ = (RubyLibrary) super.insert(RubyDynamicObjectGen.RUBY_LIBRARY_.create(receiver));
                this.receiverClass_ = receiver.getClass();
            }

            /**
             * Three checks run, cheapest first: exact class, then the nested DynamicObjectLibrary,
             * then the nested RubyLibrary. A receiver of the right class is still refused if
             * either nested library refuses it. The caller then moves on to another library
             * instance rather than using helpers specialized for a different receiver.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver.getClass() != this.receiverClass_) {
                    return false;
                } else if (!this.receiverDynamicObjectLibrary_.accepts(receiver)) {
                    return false;
                } else if (!this.receiverRubyLibrary_.accepts(receiver)) {
                    return false;
                }
                return true;
            }

            /**
             * Forwards straight to the receiver, with no helpers and no state bit.
             */
            @Override
            public boolean hasLanguage(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyDynamicObject) CompilerDirectives.castExact(receiver, this.receiverClass_)).hasLanguage();
            }

            /**
             * Forwards straight to the receiver, like hasLanguage.
             */
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyDynamicObject) CompilerDirectives.castExact(receiver, this.receiverClass_)).getLanguage();
            }

            /**
             * Bit 0b1. The fast path hands the receiver allowSideEffects together with the
             * dispatch node and the Kernel ToSNode. The first call instead goes through
             * toDisplayStringNode_AndSpecialize.
             */
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1) != 0 /* is-state_0 toDisplayString(InteropLibrary, boolean, DispatchNode, ToSNode) */) {
                    return rubyReceiver_.toDisplayString(allowSideEffects, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.toDisplayStringNode_AndSpecialize(rubyReceiver_, allowSideEffects);
            }

            /**
             * Declared to return RubyString, which matches the receiver's toDisplayString result
             * on this path; the public method widens it to Object. Both children are inserted
             * under the lock before bit 0b1 is published.
             */
            private RubyString toDisplayStringNode_AndSpecialize(RubyDynamicObject rubyReceiver_, boolean allowSideEffects) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // The plain DispatchNode.create() is used here, unlike the
                    // PRIVATE_RETURN_MISSING mode most other messages in this class use.
                    this.toDisplayStringNode__dispatchNode_ = super.insert((DispatchNode.create()));
                    // toDisplayString(InteropLibrary, boolean, DispatchNode, ToSNode)
                    this.toDisplayStringNode__kernelToSNode_ = super.insert((KernelNodes.ToSNode.create()));
                    this.state_ = state = state | 0b1 /* add-state_0 toDisplayString(InteropLibrary, boolean, DispatchNode, ToSNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.toDisplayString(allowSideEffects, this.toDisplayStringNode__dispatchNode_, this.toDisplayStringNode__kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Bit 0b10. Forwards to the receiver's identityHashCode with an adopted ObjectIDNode.
             * That node is created once per cached library, not fetched on each call as in the
             * Uncached variant.
             */
            @Override
            public int identityHashCode(Object receiver) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10) != 0 /* is-state_0 identityHashCode(InteropLibrary, ObjectIDNode) */) {
                    return rubyReceiver_.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.identityHashCodeNode_AndSpecialize(rubyReceiver_);
            }

            private int identityHashCodeNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // identityHashCode(InteropLibrary, ObjectIDNode)
                    this.identityHashCodeNode__objectIDNode_ = super.insert((BasicObjectNodes.ObjectIDNode.create()));
                    this.state_ = state = state | 0b10 /* add-state_0 identityHashCode(InteropLibrary, ObjectIDNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.identityHashCode(this.identityHashCodeNode__objectIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 0b100. The only helper is a ConditionProfile, passed after the other object
             * being compared.
             */
            protected TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100) != 0 /* is-state_0 isIdenticalOrUndefined(InteropLibrary, ConditionProfile) */) {
                    return rubyReceiver_.isIdenticalOrUndefined(other, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isIdenticalOrUndefinedNode_AndSpecialize(rubyReceiver_, other);
            }

            private TriState isIdenticalOrUndefinedNode_AndSpecialize(RubyDynamicObject rubyReceiver_, Object other) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isIdenticalOrUndefined(InteropLibrary, ConditionProfile)
                    this.isIdenticalOrUndefinedNode__rubyObjectProfile_ = ConditionProfile.create();
                    this.state_ = state = state | 0b100 /* add-state_0 isIdenticalOrUndefined(InteropLibrary, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isIdenticalOrUndefined(other, this.isIdenticalOrUndefinedNode__rubyObjectProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Forwards straight to the receiver, with no helpers and no state bit.
             */
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyDynamicObject) CompilerDirectives.castExact(receiver, this.receiverClass_)).hasMetaObject();
            }

            /**
             * Bit 0b1000. The receiver gets an adopted LogicalClassNode, created on the first
             * call.
             */
            @Override
            public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000) != 0 /* is-state_0 getMetaObject(InteropLibrary, LogicalClassNode) */) {
                    return rubyReceiver_.getMetaObject(this.getMetaObjectNode__classNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.getMetaObjectNode_AndSpecialize(rubyReceiver_);
            }

            /**
             * Declared to return RubyClass, matching what the receiver's getMetaObject yields when
             * given the LogicalClassNode inserted here.
             */
            private RubyClass getMetaObjectNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // getMetaObject(InteropLibrary, LogicalClassNode)
                    this.getMetaObjectNode__classNode_ = super.insert((LogicalClassNode.create()));
                    this.state_ = state = state | 0b1000 /* add-state_0 getMetaObject(InteropLibrary, LogicalClassNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.getMetaObject(this.getMetaObjectNode__classNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 4 (0b10000). Pairs a dispatch node with a BooleanCastNode. The four
             * isArrayElement* checks, isPointer, hasMembers, the last five isMember* checks and
             * both side-effect queries use the same shape.
             */
            @Override
            public boolean hasArrayElements(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000) != 0 /* is-state_0 hasArrayElements(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.hasArrayElementsNode_AndSpecialize(rubyReceiver_);
            }

            private boolean hasArrayElementsNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // The PRIVATE_RETURN_MISSING mode is used as it stands; most dispatch nodes in
                    // this class are created with it.
                    this.hasArrayElementsNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.hasArrayElementsNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b10000 /* add-state_0 hasArrayElements(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.hasArrayElements(this.hasArrayElementsNode__dispatchNode_, this.hasArrayElementsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 5. Combines its own IntegerCastNode and dispatch node with the shared
             * errorProfile and translateRubyException.
             */
            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000) != 0 /* is-state_0 getArraySize(InteropLibrary, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return rubyReceiver_.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.getArraySizeNode_AndSpecialize(rubyReceiver_);
            }

            private long getArraySizeNode_AndSpecialize(RubyDynamicObject rubyReceiver_) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // getArraySize(InteropLibrary, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode)
                    this.getArraySizeNode__integerCastNode_ = super.insert((IntegerCastNode.create()));
                    // Created only if no earlier message made it. For example, if readArrayElement
                    // specialized first, errorProfile and translateRubyException already exist,
                    // and only the cast node and dispatch node are new here.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    this.getArraySizeNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.state_ = state = state | 0b100000 /* add-state_0 getArraySize(InteropLibrary, IntegerCastNode, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.getArraySize(this.getArraySizeNode__integerCastNode_, this.errorProfile, this.translateRubyException, this.getArraySizeNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 6. The index is passed to the receiver unchanged, as a long, together with the
             * shared profile and translator and this message's own dispatch node.
             */
            @Override
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000) != 0 /* is-state_0 readArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    return rubyReceiver_.readArrayElement(index, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.readArrayElementNode_AndSpecialize(rubyReceiver_, index);
            }

            private Object readArrayElementNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Shared helpers are created only if null, as in getArraySize. Only the
                    // dispatch node below is always new for this message.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    this.readArrayElementNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.state_ = state = state | 0b1000000 /* add-state_0 readArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.readArrayElement(index, this.errorProfile, this.translateRubyException, this.readArrayElementNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 7. The index and value are passed to the receiver unchanged, with the same
             * helper set as readArrayElement but a separate dispatch node.
             */
            @Override
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000) != 0 /* is-state_0 writeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    rubyReceiver_.writeArrayElement(index, value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.writeArrayElementNode_AndSpecialize(rubyReceiver_, index, value);
            }

            private void writeArrayElementNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    // A new dispatch node just for writes. It is never shared with the read or
                    // remove paths, even though all three use the same mode.
                    this.writeArrayElementNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.state_ = state = state | 0b10000000 /* add-state_0 writeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.writeArrayElement(index, value, this.errorProfile, this.translateRubyException, this.writeArrayElementNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 8. Same helper set as readArrayElement, with a separate dispatch node of its
             * own.
             */
            @Override
            public void removeArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000) != 0 /* is-state_0 removeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */) {
                    rubyReceiver_.removeArrayElement(index, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.removeArrayElementNode_AndSpecialize(rubyReceiver_, index);
            }

            private void removeArrayElementNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    this.removeArrayElementNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.state_ = state = state | 0b100000000 /* add-state_0 removeArrayElement(InteropLibrary, BranchProfile, TranslateInteropRubyExceptionNode, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.removeArrayElement(index, this.errorProfile, this.translateRubyException, this.removeArrayElementNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 9. Each of the four isArrayElement* checks owns a separate dispatch node and
             * BooleanCastNode pair, so none of them shares specialization with another.
             */
            @Override
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000) != 0 /* is-state_0 isArrayElementReadable(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.isArrayElementReadable(index, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isArrayElementReadableNode_AndSpecialize(rubyReceiver_, index);
            }

            private boolean isArrayElementReadableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Both children are new for this message, and nothing shared is touched.
                    this.isArrayElementReadableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isArrayElementReadableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b1000000000 /* add-state_0 isArrayElementReadable(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isArrayElementReadable(index, this.isArrayElementReadableNode__dispatchNode_, this.isArrayElementReadableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 10. Same pattern as isArrayElementReadable, with its own pair of nodes.
             */
            @Override
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000) != 0 /* is-state_0 isArrayElementModifiable(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.isArrayElementModifiable(index, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isArrayElementModifiableNode_AndSpecialize(rubyReceiver_, index);
            }

            private boolean isArrayElementModifiableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    this.isArrayElementModifiableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isArrayElementModifiableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b10000000000 /* add-state_0 isArrayElementModifiable(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isArrayElementModifiable(index, this.isArrayElementModifiableNode__dispatchNode_, this.isArrayElementModifiableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 11. Same pattern, with its own dispatch and cast nodes.
             */
            @Override
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000) != 0 /* is-state_0 isArrayElementInsertable(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.isArrayElementInsertable(index, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isArrayElementInsertableNode_AndSpecialize(rubyReceiver_, index);
            }

            private boolean isArrayElementInsertableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    this.isArrayElementInsertableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isArrayElementInsertableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b100000000000 /* add-state_0 isArrayElementInsertable(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isArrayElementInsertable(index, this.isArrayElementInsertableNode__dispatchNode_, this.isArrayElementInsertableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 12. Same pattern, with its own dispatch and cast nodes.
             */
            @Override
            public boolean isArrayElementRemovable(Object receiver, long index) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000) != 0 /* is-state_0 isArrayElementRemovable(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.isArrayElementRemovable(index, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isArrayElementRemovableNode_AndSpecialize(rubyReceiver_, index);
            }

            private boolean isArrayElementRemovableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, long index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    this.isArrayElementRemovableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isArrayElementRemovableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b1000000000000 /* add-state_0 isArrayElementRemovable(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isArrayElementRemovable(index, this.isArrayElementRemovableNode__dispatchNode_, this.isArrayElementRemovableNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 13. A dispatch node and BooleanCastNode produce the receiver's yes/no answer.
             */
            @Override
            public boolean isPointer(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000) != 0 /* is-state_0 isPointer(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isPointerNode_AndSpecialize(rubyReceiver_);
            }

            private boolean isPointerNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    this.isPointerNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isPointerNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b10000000000000 /* add-state_0 isPointer(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isPointer(this.isPointerNode__dispatchNode_, this.isPointerNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 14. Uses its own dispatch node and LongCastNode plus the shared profile and
             * translator, passed in the order the receiver's asPointer declares.
             */
            @Override
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000) != 0 /* is-state_0 asPointer(InteropLibrary, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */) {
                    return rubyReceiver_.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.asPointerNode_AndSpecialize(rubyReceiver_);
            }

            private long asPointerNode_AndSpecialize(RubyDynamicObject rubyReceiver_) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Shared fields are filled only when null; the dispatch node and the
                    // LongCastNode are always new.
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.asPointerNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    this.asPointerNode__longCastNode_ = super.insert((LongCastNode.create()));
                    this.state_ = state = state | 0b100000000000000 /* add-state_0 asPointer(InteropLibrary, BranchProfile, DispatchNode, TranslateInteropRubyExceptionNode, LongCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.asPointer(this.errorProfile, this.asPointerNode__dispatchNode_, this.translateRubyException, this.asPointerNode__longCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 15. There is no result and no exception translator; only the shared errorProfile
             * and a dispatch node are passed.
             */
            @Override
            public void toNative(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000) != 0 /* is-state_0 toNative(InteropLibrary, BranchProfile, DispatchNode) */) {
                    rubyReceiver_.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.toNativeNode_AndSpecialize(rubyReceiver_);
            }

            private void toNativeNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.toNativeNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.state_ = state = state | 0b1000000000000000 /* add-state_0 toNative(InteropLibrary, BranchProfile, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.toNative(this.errorProfile, this.toNativeNode__dispatchNode_);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 16. Uses a dispatch node and BooleanCastNode of its own.
             */
            @Override
            public boolean hasMembers(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000000) != 0 /* is-state_0 hasMembers(InteropLibrary, DispatchNode, BooleanCastNode) */) {
                    return rubyReceiver_.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.hasMembersNode_AndSpecialize(rubyReceiver_);
            }

            private boolean hasMembersNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    this.hasMembersNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.hasMembersNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b10000000000000000 /* add-state_0 hasMembers(InteropLibrary, DispatchNode, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.hasMembers(this.hasMembersNode__dispatchNode_, this.hasMembersNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 17. The only interop message here that needs the Ruby context, which is passed
             * with includeInternal and a dispatch node.
             */
            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000000) != 0 /* is-state_0 getMembers(InteropLibrary, boolean, RubyContext, DispatchNode) */) {
                    // getMembers(InteropLibrary, boolean, RubyContext, DispatchNode)
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    // The context is read through the reference on each fast-path call, not
                    // stored.
                    RubyContext getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return rubyReceiver_.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.getMembersNode_AndSpecialize(rubyReceiver_, includeInternal);
            }

            private Object getMembersNode_AndSpecialize(RubyDynamicObject rubyReceiver_, boolean includeInternal) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // getMembers(InteropLibrary, boolean, RubyContext, DispatchNode)
                    RubyContext getMembersNode__context__ = null;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                    // getMembers is the only message in this class that sets this reference, so
                    // the null check normally finds it empty on the first run.
                    if (rubyLanguageContextReference__1 == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = lookupContextReference(RubyLanguage.class);
                    }
                    getMembersNode__context__ = (RubyContext) rubyLanguageContextReference__1.get();
                    // Plain DispatchNode.create(), like toDisplayString, rather than the
                    // PRIVATE_RETURN_MISSING mode.
                    this.getMembersNode__dispatchNode_ = super.insert((DispatchNode.create()));
                    this.state_ = state = state | 0b100000000000000000 /* add-state_0 getMembers(InteropLibrary, boolean, RubyContext, DispatchNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.getMembers(includeInternal, getMembersNode__context__, this.getMembersNode__dispatchNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 18. Takes the most helpers of any message here: nine besides the name. The
             * object library comes from the constructor, and six of the others are shared fields.
             */
            @Override
            public Object readMember(Object receiver, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000000) != 0 /* is-state_0 readMember(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // readMember(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode,
                    // BranchProfile)
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.readMember(name, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.readMemberNode_AndSpecialize(rubyReceiver_, name);
            }

            private Object readMemberNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // readMember(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode, DispatchNode, ConditionProfile, ConditionProfile,
                    // TranslateInteropRubyExceptionNode, BranchProfile)
                    DynamicObjectLibrary readMemberNode__objectLibrary__ = null;
                    // Nothing is created for the object library; the constructor's nested
                    // DynamicObjectLibrary is reused.
                    readMemberNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    // definedNode, nameToRubyNode, both ConditionProfiles, translateRubyException
                    // and errorProfile are all filled only if null. Only the two dispatch nodes
                    // are always new for this message.
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.readMemberNode__dispatch_ = super.insert((DispatchNode.create()));
                    this.readMemberNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // Bit 18, 0b1000000000000000000 = 262144, is set after all nine helpers exist.
                    this.state_ = state = state | 0b1000000000000000000 /* add-state_0 readMember(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, ForeignToRubyNode, DispatchNode,
                            DispatchNode, ConditionProfile, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.readMember(name, readMemberNode__objectLibrary__, this.definedNode, this.nameToRubyNode, this.readMemberNode__dispatch_, this.readMemberNode__dispatchNode_, this.dynamicProfile, this.ivarFoundProfile, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 19. Passes the nested receiverRubyLibrary_, not this interop node, together with
             * a WriteObjectFieldNode built for this message.
             */
            @Override
            public void writeMember(Object receiver, String name, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000000000) != 0 /* is-state_0 writeMember(InteropLibrary, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    // writeMember(InteropLibrary, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile)
                    RubyLibrary writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    // The argument order is write node, dispatch node, RubyLibrary, then the
                    // shared converter, profile, translator and error profile, as the receiver's
                    // writeMember declares.
                    rubyReceiver_.writeMember(name, value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.writeMemberNode_AndSpecialize(rubyReceiver_, name, value);
            }

            private void writeMemberNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // writeMember(InteropLibrary, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile)
                    RubyLibrary writeMemberNode__rubyLibrary__ = null;
                    // The write node and dispatch node are always new. The RubyLibrary comes from
                    // the constructor, and the remaining four are shared fields filled only if
                    // null.
                    this.writeMemberNode__writeObjectFieldNode_ = super.insert((WriteObjectFieldNode.create()));
                    this.writeMemberNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    writeMemberNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.state_ = state = state | 0b10000000000000000000 /* add-state_0 writeMember(InteropLibrary, WriteObjectFieldNode, DispatchNode, RubyLibrary, ForeignToRubyNode,
                            ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.writeMember(name, value, this.writeMemberNode__writeObjectFieldNode_, this.writeMemberNode__dispatchNode_, writeMemberNode__rubyLibrary__, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 20. Passes this InteropLibrary itself as the last argument.
             */
            @Override
            public void removeMember(Object receiver, String name) throws UnsupportedMessageException, UnknownIdentifierException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000000000) != 0 /* is-state_0 removeMember(InteropLibrary, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */) {
                    // removeMember(InteropLibrary, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary)
                    InteropLibrary removeMemberNode__interopLibrary__ = this;
                    // this is passed as the InteropLibrary argument, so any interop message the
                    // receiver's removeMember sends through it reaches this same specialized node.
                    rubyReceiver_.removeMember(name, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.removeMemberNode_AndSpecialize(rubyReceiver_, name);
            }

            private void removeMemberNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // removeMember(InteropLibrary, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile, TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary)
                    InteropLibrary removeMemberNode__interopLibrary__ = null;
                    // Always new for removeMember, and separate from the shared nameToRubyNode,
                    // which is created a few steps later only if still null.
                    this.removeMemberNode__foreignToRubyNode_ = super.insert((ForeignToRubyNode.create()));
                    // The default-mode dispatch node, held in the field named
                    // removeMemberNode__removeInstanceVariableNode_; the PRIVATE_RETURN_MISSING
                    // one follows.
                    this.removeMemberNode__removeInstanceVariableNode_ = super.insert((DispatchNode.create()));
                    this.removeMemberNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    removeMemberNode__interopLibrary__ = this;
                    this.state_ = state = state | 0b100000000000000000000 /* add-state_0 removeMember(InteropLibrary, ForeignToRubyNode, DispatchNode, DispatchNode, ForeignToRubyNode, ConditionProfile,
                            TranslateInteropRubyExceptionNode, BranchProfile, InteropLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    rubyReceiver_.removeMember(name, this.removeMemberNode__foreignToRubyNode_, this.removeMemberNode__removeInstanceVariableNode_, this.removeMemberNode__dispatchNode_, this.nameToRubyNode, this.dynamicProfile, this.translateRubyException, this.errorProfile, removeMemberNode__interopLibrary__);
                    return;
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 21. The varargs array arrives as one Object[] and is handed to the receiver as
             * received, along with two dispatch nodes and an argument converter.
             */
            @Override
            public Object invokeMember(Object receiver, String name, Object... arguments) throws UnsupportedMessageException, ArityException, UnknownIdentifierException, UnsupportedTypeException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000000000) != 0 /* is-state_0 invokeMember(InteropLibrary, DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode, TranslateInteropRubyExceptionNode, BranchProfile) */) {
                    return rubyReceiver_.invokeMember(name, arguments, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.invokeMemberNode_AndSpecialize(rubyReceiver_, name, arguments);
            }

            private Object invokeMemberNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name, Object[] arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Two dispatch nodes, both with PRIVATE_RETURN_MISSING, stored separately as
                    // dispatchDynamic_ and dispatchMember_.
                    this.invokeMemberNode__dispatchDynamic_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.invokeMemberNode__dispatchMember_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    // The argument converter is always new; the four shared fields that follow are
                    // reused when present.
                    this.invokeMemberNode__foreignToRubyArgumentsNode_ = super.insert((ForeignToRubyArgumentsNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    if (this.translateRubyException == null) {
                        this.translateRubyException = super.insert((TranslateInteropRubyExceptionNodeGen.create()));
                    }
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    this.state_ = state = state | 0b1000000000000000000000 /* add-state_0 invokeMember(InteropLibrary, DispatchNode, DispatchNode, ForeignToRubyArgumentsNode, ConditionProfile, ForeignToRubyNode,
                            TranslateInteropRubyExceptionNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.invokeMember(name, arguments, this.invokeMemberNode__dispatchDynamic_, this.invokeMemberNode__dispatchMember_, this.invokeMemberNode__foreignToRubyArgumentsNode_, this.dynamicProfile, this.nameToRubyNode, this.translateRubyException, this.errorProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 22. Uses the same object library, definedNode, name converter and both
             * ConditionProfiles as readMember. After readMember has specialized, only the dispatch
             * and cast nodes here are new.
             */
            @Override
            public boolean isMemberReadable(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000000000000) != 0 /* is-state_0 isMemberReadable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    // isMemberReadable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberReadable(name, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberReadableNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberReadableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberReadable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberReadableNode__objectLibrary__ = null;
                    // Reuses the constructor-built library, as readMember does.
                    isMemberReadableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    this.isMemberReadableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.isMemberReadableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state = state | 0b10000000000000000000000 /* add-state_0 isMemberReadable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode,
                            BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberReadable(name, isMemberReadableNode__objectLibrary__, this.definedNode, this.isMemberReadableNode__dispatchNode_, this.nameToRubyNode, this.isMemberReadableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 23. Takes both nested libraries. isMemberRemovable and isMemberInsertable take
             * identical helper sets, each with its own dispatch and cast nodes.
             */
            @Override
            public boolean isMemberModifiable(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000000000000) != 0 /* is-state_0 isMemberModifiable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    // isMemberModifiable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberModifiableNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberModifiableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberModifiable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    DynamicObjectLibrary isMemberModifiableNode__objectLibrary__ = null;
                    RubyLibrary isMemberModifiableNode__rubyLibrary__ = null;
                    // Both nested libraries are reused from the constructor; nothing is created
                    // for them.
                    isMemberModifiableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberModifiableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberModifiableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isMemberModifiableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.state_ = state = state | 0b100000000000000000000000 /* add-state_0 isMemberModifiable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode,
                            ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberModifiable(name, isMemberModifiableNode__rubyLibrary__, isMemberModifiableNode__objectLibrary__, this.isMemberModifiableNode__dispatchNode_, this.isMemberModifiableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 24. Same helper set as isMemberModifiable, with a separate dispatch node and
             * BooleanCastNode.
             */
            @Override
            public boolean isMemberRemovable(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000000000000) != 0 /* is-state_0 isMemberRemovable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    // isMemberRemovable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberRemovableNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberRemovableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberRemovable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    DynamicObjectLibrary isMemberRemovableNode__objectLibrary__ = null;
                    RubyLibrary isMemberRemovableNode__rubyLibrary__ = null;
                    // As in isMemberModifiable, the nested libraries are reused and only the
                    // dispatch and cast nodes are new.
                    isMemberRemovableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberRemovableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberRemovableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isMemberRemovableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.state_ = state = state | 0b1000000000000000000000000 /* add-state_0 isMemberRemovable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode,
                            ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberRemovable(name, isMemberRemovableNode__rubyLibrary__, isMemberRemovableNode__objectLibrary__, this.isMemberRemovableNode__dispatchNode_, this.isMemberRemovableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 25. Same helper set as isMemberModifiable, with a separate dispatch node and
             * BooleanCastNode.
             */
            @Override
            public boolean isMemberInsertable(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000000000000000) != 0 /* is-state_0 isMemberInsertable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode) */) {
                    // isMemberInsertable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberInsertableNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberInsertableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberInsertable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode, ConditionProfile, ForeignToRubyNode)
                    DynamicObjectLibrary isMemberInsertableNode__objectLibrary__ = null;
                    RubyLibrary isMemberInsertableNode__rubyLibrary__ = null;
                    // Nested libraries are reused, and the shared profile and converter are filled
                    // only if null.
                    isMemberInsertableNode__rubyLibrary__ = this.receiverRubyLibrary_;
                    isMemberInsertableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    this.isMemberInsertableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    this.isMemberInsertableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.state_ = state = state | 0b10000000000000000000000000 /* add-state_0 isMemberInsertable(InteropLibrary, RubyLibrary, DynamicObjectLibrary, DispatchNode, BooleanCastNode,
                            ConditionProfile, ForeignToRubyNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberInsertable(name, isMemberInsertableNode__rubyLibrary__, isMemberInsertableNode__objectLibrary__, this.isMemberInsertableNode__dispatchNode_, this.isMemberInsertableNode__booleanCastNode_, this.dynamicProfile, this.nameToRubyNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 26. Same helper shape as isMemberReadable, but with its own dispatch and cast
             * nodes.
             */
            @Override
            public boolean isMemberInvocable(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000000000000000) != 0 /* is-state_0 isMemberInvocable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    // isMemberInvocable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberInvocableNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberInvocableNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberInvocable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberInvocableNode__objectLibrary__ = null;
                    // Reuses the constructor-built DynamicObjectLibrary; definedNode and both
                    // profiles are shared with readMember and isMemberReadable.
                    isMemberInvocableNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    this.isMemberInvocableNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.isMemberInvocableNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state = state | 0b100000000000000000000000000 /* add-state_0 isMemberInvocable(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, DispatchNode, ForeignToRubyNode,
                            BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberInvocable(name, isMemberInvocableNode__objectLibrary__, this.definedNode, this.isMemberInvocableNode__dispatchNode_, this.nameToRubyNode, this.isMemberInvocableNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 27. The only isMember* check that passes two InternalRespondToNode variants: the
             * shared default definedNode and a PUBLIC one of its own.
             */
            @Override
            public boolean isMemberInternal(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000000000000000) != 0 /* is-state_0 isMemberInternal(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */) {
                    // isMemberInternal(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    return rubyReceiver_.isMemberInternal(name, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isMemberInternalNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean isMemberInternalNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // isMemberInternal(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode, ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile)
                    DynamicObjectLibrary isMemberInternalNode__objectLibrary__ = null;
                    isMemberInternalNode__objectLibrary__ = this.receiverDynamicObjectLibrary_;
                    if (this.definedNode == null) {
                        this.definedNode = super.insert((InternalRespondToNode.create()));
                    }
                    // Always new and created with PUBLIC, unlike the shared definedNode just
                    // above, which keeps the default.
                    this.isMemberInternalNode__definedPublicNode_ = super.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                    this.isMemberInternalNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.isMemberInternalNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    if (this.ivarFoundProfile == null) {
                        this.ivarFoundProfile = ConditionProfile.create();
                    }
                    this.state_ = state = state | 0b1000000000000000000000000000 /* add-state_0 isMemberInternal(InteropLibrary, DynamicObjectLibrary, InternalRespondToNode, InternalRespondToNode, DispatchNode,
                            ForeignToRubyNode, BooleanCastNode, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isMemberInternal(name, isMemberInternalNode__objectLibrary__, this.definedNode, this.isMemberInternalNode__definedPublicNode_, this.isMemberInternalNode__dispatchNode_, this.nameToRubyNode, this.isMemberInternalNode__booleanCastNode_, this.dynamicProfile, this.ivarFoundProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 28. Passes the shared converter and profile with its own dispatch node and
             * BooleanCastNode.
             */
            @Override
            public boolean hasMemberReadSideEffects(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b10000000000000000000000000000) != 0 /* is-state_0 hasMemberReadSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return rubyReceiver_.hasMemberReadSideEffects(name, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.hasMemberReadSideEffectsNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean hasMemberReadSideEffectsNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Only nameToRubyNode and dynamicProfile are shared here; the dispatch and
                    // cast nodes are always new.
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.hasMemberReadSideEffectsNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberReadSideEffectsNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b10000000000000000000000000000 /* add-state_0 hasMemberReadSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.hasMemberReadSideEffects(name, this.nameToRubyNode, this.hasMemberReadSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberReadSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 29. Same helper shape as hasMemberReadSideEffects, with its own dispatch and
             * cast nodes.
             */
            @Override
            public boolean hasMemberWriteSideEffects(Object receiver, String name) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b100000000000000000000000000000) != 0 /* is-state_0 hasMemberWriteSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */) {
                    return rubyReceiver_.hasMemberWriteSideEffects(name, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.hasMemberWriteSideEffectsNode_AndSpecialize(rubyReceiver_, name);
            }

            private boolean hasMemberWriteSideEffectsNode_AndSpecialize(RubyDynamicObject rubyReceiver_, String name) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (this.nameToRubyNode == null) {
                        this.nameToRubyNode = super.insert((ForeignToRubyNode.create()));
                    }
                    this.hasMemberWriteSideEffectsNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                    if (this.dynamicProfile == null) {
                        this.dynamicProfile = ConditionProfile.create();
                    }
                    this.hasMemberWriteSideEffectsNode__booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_ = state = state | 0b100000000000000000000000000000 /* add-state_0 hasMemberWriteSideEffects(InteropLibrary, ForeignToRubyNode, DispatchNode, ConditionProfile, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.hasMemberWriteSideEffects(name, this.nameToRubyNode, this.hasMemberWriteSideEffectsNode__dispatchNode_, this.dynamicProfile, this.hasMemberWriteSideEffectsNode__booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 30. The single helper is an InternalRespondToNode created with PUBLIC and kept
             * apart from the shared default-mode definedNode.
             */
            @Override
            public boolean isInstantiable(Object receiver) {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                if ((state & 0b1000000000000000000000000000000) != 0 /* is-state_0 isInstantiable(InteropLibrary, InternalRespondToNode) */) {
                    return rubyReceiver_.isInstantiable(this.isInstantiableNode__doesRespond_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.isInstantiableNode_AndSpecialize(rubyReceiver_);
            }

            private boolean isInstantiableNode_AndSpecialize(RubyDynamicObject rubyReceiver_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // Inserted under the lock before bit 30 is published, as with every other
                    // message.
                    this.isInstantiableNode__doesRespond_ = super.insert((InternalRespondToNode.create(InternalRespondToNode.PUBLIC)));
                    this.state_ = state = state | 0b1000000000000000000000000000000 /* add-state_0 isInstantiable(InteropLibrary, InternalRespondToNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.isInstantiable(this.isInstantiableNode__doesRespond_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Bit 31. Uses the shared errorProfile, its own PUBLIC_RETURN_MISSING dispatch node
             * and its own argument converter.
             */
            @Override
            public Object instantiate(Object receiver, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert (receiver.getClass() == this.receiverClass_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyDynamicObject rubyReceiver_ = CompilerDirectives.castExact(receiver, this.receiverClass_);
                int state = this.state_;
                // The mask 0b10000000000000000000000000000000 is bit 31, the int sign bit, equal
                // to -2147483648. ANDing it with a state that includes it gives that same nonzero
                // value, so the test still works.
                if ((state & 0b10000000000000000000000000000000) != 0 /* is-state_0 instantiate(InteropLibrary, BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */) {
                    return rubyReceiver_.instantiate(arguments, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.instantiateNode_AndSpecialize(rubyReceiver_, arguments);
            }

            private Object instantiateNode_AndSpecialize(RubyDynamicObject rubyReceiver_, Object[] arguments) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (this.errorProfile == null) {
                        this.errorProfile = BranchProfile.create();
                    }
                    // The only dispatch node in this class created with PUBLIC_RETURN_MISSING
                    // rather than the private mode or the plain create().
                    this.instantiateNode__dispatchNode_ = super.insert((DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING)));
                    this.instantiateNode__foreignToRubyArgumentsNode_ = super.insert((ForeignToRubyArgumentsNode.create()));
                    // Publishing bit 31 makes state_ negative, which the getCost and fast-path
                    // tests read through bitwise AND without issue.
                    this.state_ = state = state | 0b10000000000000000000000000000000 /* add-state_0 instantiate(InteropLibrary, BranchProfile, DispatchNode, ForeignToRubyArgumentsNode) */;
                    lock.unlock();
                    hasLock = false;
                    return rubyReceiver_.instantiate(arguments, this.errorProfile, this.instantiateNode__dispatchNode_, this.instantiateNode__foreignToRubyArgumentsNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

        }
        /**
         * Uncached InteropLibrary. It covers the same messages as the Cached variant, but each one
         * crosses a TruffleBoundary and takes its helpers from getUncached() factories on every
         * call. Nothing is specialized, and one instance serves every receiver of its class.
         */
        @GeneratedBy(RubyDynamicObject.class)
        public static class Uncached extends InteropLibrary {

            private final Class<? extends RubyDynamicObject> receiverClass_;
            /**
             * Resolved when the instance is constructed, because there is no specialization step
             * here. getMembers reads the current context through it on every call.
             */
            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            protected Uncached(Object receiver) {
                this.receiverClass_ = ((RubyDynamicObject) receiver).getClass();
            }

            /**
             * Only the exact class is compared. There is no nested library check, unlike the
             * Cached variant's three-step accepts.
             */
            @TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                assert (receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass_;
            }

            /**
             * False keeps this shared instance out of any node tree, so it never gets a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * MEGAMORPHIC, because it handles every receiver of its class without specializing.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Forwards straight to the receiver, like the Cached variant.
             */
            @TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasLanguage();
            }

            @TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).getLanguage();
            }

            @TruffleBoundary
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The uncached dispatch node here uses the default mode, and the uncached ToSNode
                // comes from the Kernel node factory, matching the Cached variant's pair.
                return rubyReceiver_.toDisplayString(allowSideEffects, DispatchNode.getUncached(), KernelNodesFactory.ToSNodeFactory.getUncached());
            }

            @TruffleBoundary
            @Override
            public int identityHashCode(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the uncached ObjectIDNode instead of an adopted one.
                return rubyReceiver_.identityHashCode(BasicObjectNodes.ObjectIDNode.getUncached());
            }

            @TruffleBoundary
            public TriState isIdenticalOrUndefined(Object receiver, Object other) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The uncached ConditionProfile stands in for the Cached variant's adopted
                // profile.
                return rubyReceiver_.isIdenticalOrUndefined(other, ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMetaObject(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyDynamicObject) receiver).hasMetaObject();
            }

            @TruffleBoundary
            @Override
            public Object getMetaObject(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The uncached LogicalClassNode takes the place of the adopted one.
                return rubyReceiver_.getMetaObject(LogicalClassNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasArrayElements(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the same PRIVATE_RETURN_MISSING mode as the Cached variant, taken from the
                // uncached dispatch node for that mode.
                return rubyReceiver_.hasArrayElements(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The argument order matches the Cached variant: cast node, profile, translator,
                // dispatch node.
                return rubyReceiver_.getArraySize(IntegerCastNodeGen.getUncached(), BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public Object readArrayElement(Object receiver, long index) throws InvalidArrayIndexException, UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the same mode and helper order as the Cached variant, with every helper
                // taken from its uncached instance.
                return rubyReceiver_.readArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same helper set as readArrayElement; the index and value pass through unchanged.
                rubyReceiver_.writeArrayElement(index, value, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public void removeArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the same uncached helpers as readArrayElement.
                rubyReceiver_.removeArrayElement(index, BranchProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Each isArrayElement* check here gets the same uncached dispatch node for the
                // private mode and the same uncached cast node.
                return rubyReceiver_.isArrayElementReadable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                return rubyReceiver_.isArrayElementModifiable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                return rubyReceiver_.isArrayElementInsertable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isArrayElementRemovable(Object receiver, long index) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                return rubyReceiver_.isArrayElementRemovable(index, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isPointer(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the same uncached dispatch and cast nodes as the other yes/no checks.
                return rubyReceiver_.isPointer(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The argument order matches the Cached variant's asPointer: profile, dispatch
                // node, translator, LongCastNode.
                return rubyReceiver_.asPointer(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), TranslateInteropRubyExceptionNodeGen.getUncached(), LongCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public void toNative(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Only the uncached profile and dispatch node are passed; there is no translator,
                // as in the Cached variant.
                rubyReceiver_.toNative(BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING));
            }

            @TruffleBoundary
            @Override
            public boolean hasMembers(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                return rubyReceiver_.hasMembers(DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public Object getMembers(Object receiver, boolean includeInternal) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Reads the context from the reference captured at construction and uses a
                // default-mode uncached dispatch node.
                return rubyReceiver_.getMembers(includeInternal, ((RubyContext) this.rubyLanguageContextReference_.get()), DispatchNode.getUncached());
            }

            @TruffleBoundary
            @Override
            public Object readMember(Object receiver, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // A fresh uncached DynamicObjectLibrary for this receiver is requested on each
                // call. The two dispatch nodes keep the Cached variant's modes: default first,
                // PRIVATE_RETURN_MISSING second.
                return rubyReceiver_.readMember(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), InternalRespondToNode.getUncached(), ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public void writeMember(Object receiver, String name, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Fetches an uncached RubyLibrary for this receiver per call, in place of the
                // Cached variant's nested child.
                rubyReceiver_.writeMember(name, value, WriteObjectFieldNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), (RubyLibrary) RUBY_LIBRARY_.getUncached(rubyReceiver_), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public void removeMember(Object receiver, String name) throws UnknownIdentifierException, UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The same uncached ForeignToRubyNode source fills both converter slots. This
                // instance is passed as the InteropLibrary argument, as the Cached variant passes
                // itself.
                rubyReceiver_.removeMember(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), ConditionProfile.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached(), this);
            }

            @TruffleBoundary
            @Override
            public Object invokeMember(Object receiver, String name, Object... arguments) throws UnknownIdentifierException, UnsupportedTypeException, UnsupportedMessageException, ArityException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Both dispatch slots get the uncached node for PRIVATE_RETURN_MISSING, matching
                // how the Cached variant creates its two dispatch nodes.
                return rubyReceiver_.invokeMember(name, arguments, DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached(), TranslateInteropRubyExceptionNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberReadable(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Per-call uncached DynamicObjectLibrary plus the default-mode uncached respond-to
                // node, in the same order as the Cached variant.
                return rubyReceiver_.isMemberReadable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Fetches both an uncached RubyLibrary and an uncached DynamicObjectLibrary for
                // this receiver on each call.
                return rubyReceiver_.isMemberModifiable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(rubyReceiver_), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberRemovable(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same uncached helper set as isMemberModifiable.
                return rubyReceiver_.isMemberRemovable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(rubyReceiver_), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same uncached helper set as isMemberModifiable.
                return rubyReceiver_.isMemberInsertable(name, (RubyLibrary) RUBY_LIBRARY_.getUncached(rubyReceiver_), (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ForeignToRubyNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInvocable(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same uncached helper set as isMemberReadable.
                return rubyReceiver_.isMemberInvocable(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), InternalRespondToNode.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isMemberInternal(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Passes both respond-to variants, the default one and the PUBLIC one, taken from
                // their uncached instances.
                return rubyReceiver_.isMemberInternal(name, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(rubyReceiver_), InternalRespondToNode.getUncached(), InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ForeignToRubyNodeGen.getUncached(), BooleanCastNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMemberReadSideEffects(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the uncached converter, dispatch node, profile and cast node, in the Cached
                // variant's order.
                return rubyReceiver_.hasMemberReadSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean hasMemberWriteSideEffects(Object receiver, String name) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Same uncached helpers as hasMemberReadSideEffects.
                return rubyReceiver_.hasMemberWriteSideEffects(name, ForeignToRubyNodeGen.getUncached(), DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING), ConditionProfile.getUncached(), BooleanCastNodeGen.getUncached());
            }

            @TruffleBoundary
            @Override
            public boolean isInstantiable(Object receiver) {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // Uses the PUBLIC uncached respond-to node, matching the Cached variant's choice
                // for isInstantiable.
                return rubyReceiver_.isInstantiable(InternalRespondToNode.getUncached(InternalRespondToNode.PUBLIC));
            }

            @TruffleBoundary
            @Override
            public Object instantiate(Object receiver, Object... arguments) throws UnsupportedMessageException {
                assert (accepts(receiver)) : "Invalid library usage. Library does not accept given receiver.";
                RubyDynamicObject rubyReceiver_ = ((RubyDynamicObject) receiver);
                // The PUBLIC_RETURN_MISSING uncached dispatch node matches the mode the Cached
                // variant uses for instantiate.
                return rubyReceiver_.instantiate(arguments, BranchProfile.getUncached(), DispatchNode.getUncached(DispatchNode.PUBLIC_RETURN_MISSING), ForeignToRubyArgumentsNodeGen.getUncached());
            }

        }
    }
}
