/*
 * Supplies Truffle's NodeLibrary messages for RubyNode receivers by forwarding each one (scope,
 * receiver member, root instance) to the node's own methods. At class initialization a
 * NodeLibraryExports object is registered with LibraryExport, and the library framework then asks
 * it for a Cached or Uncached library for a given receiver. Both variants accept a receiver only
 * when its exact runtime class equals the class recorded at creation and the node's own accepts
 * check also passes. Cached also keeps the node it was built for and uses exact casts so compiled
 * code can specialize on that class, while Uncached keeps only the class and leaves compiled code
 * before running each message.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;

import java.lang.invoke.VarHandle;

/**
 * Exports the library {@link NodeLibrary} for the type {@link RubyNode}.
 */
@GeneratedBy(RubyNode.class)
public final class RubyNodeGen {

    private RubyNodeGen() {
        // no instances
    }

    /**
     * Resolved once per class load and used only inside assertions, to check that an accepted
     * receiver does not itself redirect its library dispatch elsewhere.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    @GeneratedBy(RubyNode.class)
    public static class NodeLibraryExports extends LibraryExport<NodeLibrary> {

        private NodeLibraryExports() {
            // Ties this export to NodeLibrary messages for receivers of the RubyNode class.
            super(NodeLibrary.class, RubyNode.class, false);
        }

        @Override
        protected NodeLibrary createUncached(Object receiver) {
            // Callers must pass a RubyNode; this is checked only with assertions enabled, and
            // otherwise a wrong type surfaces as a ClassCastException in the constructor's cast.
            assert receiver instanceof RubyNode;
            NodeLibrary lib = new Uncached(receiver);
            return lib;
        }

        @Override
        protected NodeLibrary createCached(Object receiver) {
            assert receiver instanceof RubyNode;
            return new Cached(receiver);
        }

        @GeneratedBy(RubyNode.class)
        public static class Cached extends NodeLibrary {

            /**
             * Marked CompilationFinal so compiled code can treat the node as a constant. It is
             * written only in the constructor.
             */
            @CompilerDirectives.CompilationFinal private RubyNode cachedNode;
            private final Class<? extends RubyNode> receiverClass;

            protected Cached(Object receiver) {
                // Fence before publishing the cached node.
                RubyNode nodeValue = (RubyNode) receiver;
                VarHandle.storeStoreFence();
                this.cachedNode = nodeValue;
                // Records the exact runtime class, not RubyNode itself. For example, a library
                // built for an instance of some subclass later rejects a receiver of a sibling
                // subclass in accepts.
                receiverClass = (Class<? extends RubyNode>) ((Object) nodeValue).getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                // The dispatch check runs only when the class matches and assertions are enabled.
                // It never changes the result.
                assert receiver_.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null :
                            "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // The class comparison comes first and short-circuits, so accepts_ only ever sees
                // receivers for which castExact to receiverClass is valid.
                return receiver_.getClass() == receiverClass && accepts_(receiver_);
            }

            private boolean accepts_(Object receiver_) {
                // castExact gives the compiler the exact receiver type so the call below can be
                // bound without a virtual lookup.
                RubyNode receiver = (org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass);
                // The node under test makes the final decision, given the node this library was
                // created for.
                return receiver.accepts(this.cachedNode);
            }

            @Override
            public boolean hasScope(Object receiver_, Frame frame) {
                // Callers must already have confirmed accepts. With assertions disabled, nothing
                // here checks it again before the exact cast.
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).hasScope(frame);
            }

            @Override
            public Object getScope(Object receiver_, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // Unlike hasScope, this library object itself is also passed on to the node's
                // getScope.
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).getScope(frame, nodeEnter, this);
            }

            @Override
            public boolean hasReceiverMember(Object receiver_, Frame frame) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).hasReceiverMember(frame);
            }

            @Override
            public Object getReceiverMember(Object receiver_, Frame frame) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).getReceiverMember(frame);
            }

            @Override
            public boolean hasRootInstance(Object receiver_, Frame frame) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).hasRootInstance(frame);
            }

            @Override
            public Object getRootInstance(Object receiver_, Frame frame) throws UnsupportedMessageException {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) CompilerDirectives.castExact(receiver_, receiverClass)).getRootInstance(frame, this);
            }

        }

        @GeneratedBy(RubyNode.class)
        public static class Uncached extends NodeLibrary {

            /**
             * Holds no node reference, only the class, so a single Uncached can serve any receiver
             * of that class.
             */
            private final Class<? extends RubyNode> receiverClass;

            protected Uncached(Object receiver) {
                receiverClass = ((RubyNode) receiver).getClass();
            }

            /**
             * TruffleBoundary keeps this method out of partial evaluation, so compiled callers
             * make a real call instead of inlining it.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null :
                            "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass && accepts_(receiver_);
            }

            @Override
            public boolean hasScope(Object receiver_, Frame frame) {
                // If reached from compiled code, this deoptimizes and invalidates that code, so
                // every uncached message runs in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast suffices here, because the uncached path gives the compiler no type
                // to specialize on.
                return ((org.renvitia.language.RubyNode) receiver_).hasScope(frame);
            }

            @Override
            public Object getScope(Object receiver_, Frame frame, boolean nodeEnter) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((org.renvitia.language.RubyNode) receiver_).getScope(frame, nodeEnter, this);
            }

            @Override
            public boolean hasReceiverMember(Object receiver_, Frame frame) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) receiver_).hasReceiverMember(frame);
            }

            @Override
            public Object getReceiverMember(Object receiver_, Frame frame) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) receiver_).getReceiverMember(frame);
            }

            @Override
            public boolean hasRootInstance(Object receiver_, Frame frame) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.language.RubyNode) receiver_).hasRootInstance(frame);
            }

            @Override
            public Object getRootInstance(Object receiver_, Frame frame) throws UnsupportedMessageException {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((org.renvitia.language.RubyNode) receiver_).getRootInstance(frame, this);
            }

            /**
             * Static and holding no cached node, so the receiver is checked only against itself.
             */
            @CompilerDirectives.TruffleBoundary
            private static boolean accepts_(Object receiver_) {
                RubyNode receiver = (org.renvitia.language.RubyNode) receiver_;
                return receiver.accepts(receiver);
            }

        }

    }

    static {
        // Runs when RubyNodeGen is initialized. Until then no NodeLibrary export is registered for
        // RubyNode, and the framework cannot create libraries for those nodes.
        LibraryExport.register(RubyNode.class, new NodeLibraryExports());
    }

}
