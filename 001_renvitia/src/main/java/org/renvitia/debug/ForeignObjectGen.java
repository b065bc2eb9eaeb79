/*
 * Routes identity comparison, identity hashing and display-string interop messages sent to
 * ForeignObject instances to that class's own methods. The static block registers an
 * InteropLibraryExports instance with LibraryExport.register when the class loads. The export
 * creates a Cached library for use in node trees or an Uncached one for calls without a node.
 * Neither keeps specialization state or a language context, so both hold only the receiver class
 * seen at creation and accept only receivers of exactly that class.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.utilities.TriState;

@GeneratedBy(TruffleDebugNodes.ForeignObjectNode.ForeignObject.class)
@SuppressWarnings("unused")
final class ForeignObjectGen {

    /**
     * Used only by the accepts assertions, which check that a receiver of the exported class does
     * not also use dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Until class initialization runs this registration, no InteropLibrary export is known for
        // ForeignObject.
        LibraryExport.register(TruffleDebugNodes.ForeignObjectNode.ForeignObject.class, new InteropLibraryExports());
    }

    private ForeignObjectGen() {
    }

    @GeneratedBy(TruffleDebugNodes.ForeignObjectNode.ForeignObject.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, TruffleDebugNodes.ForeignObjectNode.ForeignObject.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiverValue) {
            // Only asserted; with assertions disabled, a wrong receiver fails at the cast in the
            // Uncached constructor.
            assert receiverValue instanceof TruffleDebugNodes.ForeignObjectNode.ForeignObject;
            InteropLibrary uncached = new Uncached(receiverValue);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof TruffleDebugNodes.ForeignObjectNode.ForeignObject;
            return new Cached(receiverValue);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignObjectNode.ForeignObject.class)
        private static final class Cached extends InteropLibrary {

            /**
             * The exact class of the first receiver. accepts compares by identity, so subclasses
             * are rejected, and castExact in each message depends on that.
             */
            private final Class<? extends TruffleDebugNodes.ForeignObjectNode.ForeignObject> receiverClass_;

            Cached(Object receiverValue) {
                TruffleDebugNodes.ForeignObjectNode.ForeignObject receiver_ = (TruffleDebugNodes.ForeignObjectNode.ForeignObject) receiverValue;
                this.receiverClass_ = receiver_.getClass();
            }

            public boolean accepts(Object receiver_) {
                // For a matching class, the uncached dispatch library must report no dynamic
                // dispatch target, or this static export would be the wrong one.
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            /**
             * The receiver answers with a TriState, so it can report TRUE, FALSE or UNDEFINED
             * rather than a plain boolean.
             */
            protected TriState isIdenticalOrUndefined(Object receiverValue, Object objectValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignObjectNode.ForeignObject) CompilerDirectives.castExact(receiverValue, receiverClass_)).isIdenticalOrUndefined(objectValue);
            }

            /**
             * Any UnsupportedMessageException from the receiver's identityHashCode propagates
             * unchanged to the caller.
             */
            public int identityHashCode(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignObjectNode.ForeignObject) CompilerDirectives.castExact(receiverValue, receiverClass_)).identityHashCode();
            }

            public Object toDisplayString(Object receiverValue, boolean allowSideEffects) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignObjectNode.ForeignObject) CompilerDirectives.castExact(receiverValue, receiverClass_)).toDisplayString(allowSideEffects);
            }

        }
        @GeneratedBy(TruffleDebugNodes.ForeignObjectNode.ForeignObject.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignObjectNode.ForeignObject> receiverClass_;

            Uncached(Object receiver) {
                // Unlike the cached variant's constructor, this one casts directly, so a
                // non-ForeignObject receiver throws ClassCastException here.
                this.receiverClass_ = ((TruffleDebugNodes.ForeignObjectNode.ForeignObject) receiver).getClass();
            }

            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Instances are never placed in a node tree, so they can be shared across call
                // sites.
                return false;
            }

            public NodeCost getCost() {
                // MEGAMORPHIC is reported because this variant serves every call without caching
                // anything.
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            protected TriState isIdenticalOrUndefined(Object receiverValue, Object objectValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast suffices; an exact-class cast gives no benefit here because these
                // calls are kept out of compiled code.
                TruffleDebugNodes.ForeignObjectNode.ForeignObject receiver_ = (TruffleDebugNodes.ForeignObjectNode.ForeignObject) receiverValue;
                return receiver_.isIdenticalOrUndefined(objectValue);
            }

            @CompilerDirectives.TruffleBoundary
            public int identityHashCode(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectNode.ForeignObject receiver_ = (TruffleDebugNodes.ForeignObjectNode.ForeignObject) receiverValue;
                return receiver_.identityHashCode();
            }

            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiverValue, boolean allowSideEffects) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                TruffleDebugNodes.ForeignObjectNode.ForeignObject receiver_ = (TruffleDebugNodes.ForeignObjectNode.ForeignObject) receiverValue;
                return receiver_.toDisplayString(allowSideEffects);
            }

        }
    }
}
