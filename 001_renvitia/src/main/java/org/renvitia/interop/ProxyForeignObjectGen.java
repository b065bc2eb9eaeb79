/*
 * Exports ReflectionLibrary's reflective `send` for ProxyForeignObject receivers and registers
 * that export in a static initializer. There are two implementations. The cached one lives in a
 * node tree. It keeps a child reflection library for the receiver's delegate and creates a
 * dispatch node, an argument conversion node and a language reference on its first `send`. The
 * uncached one is used outside node trees and fetches uncached helpers on each call. Both forward
 * every message, with those helpers, to ProxyForeignObject.send, so the handling of each message
 * lives in that method.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ProxyForeignObject.class)
@SuppressWarnings("javadoc")
final class ProxyForeignObjectGen {

    /**
     * Resolved once per class. The dynamic dispatch factory is used only inside assertions, while
     * the reflection factory builds the delegate library for both the cached and uncached paths.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    private static final LibraryFactory<ReflectionLibrary> REFLECTION_LIBRARY = LibraryFactory.resolve(ReflectionLibrary.class);

    static {
        // Registration happens once, when this class is initialized.
        LibraryExport.register(ProxyForeignObject.class, new ReflectionLibraryExports());
    }

    private ProxyForeignObjectGen() {
    }

    @GeneratedBy(ProxyForeignObject.class)
    private static final class ReflectionLibraryExports extends LibraryExport<ReflectionLibrary> {
        private ReflectionLibraryExports() {
            super(ReflectionLibrary.class, ProxyForeignObject.class, false);
        }

        @Override
        protected ReflectionLibrary createUncached(Object receiverValue) {
            assert receiverValue instanceof ProxyForeignObject;
            ReflectionLibrary uncached = new Uncached(receiverValue);
            return uncached;
        }

        @Override
        protected ReflectionLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof ProxyForeignObject;
            return new Cached(receiverValue);
        }

        @GeneratedBy(ProxyForeignObject.class)
        private static final class Cached extends ReflectionLibrary {

            /**
             * Created in the constructor for the first receiver's delegate. `accepts` also
             * requires later receivers' delegates to be accepted by it, so one cached instance
             * never serves delegates that need a different library.
             */
            @Node.Child private ReflectionLibrary delegateReflectionLibrary;

            private final Class<? extends ProxyForeignObject> receiverClass;
            /**
             * Zero until the first `send` has filled in the lazily created fields below, after
             * which bit 0b1 is set. It is volatile so other threads see the change made under the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state;
            /**
             * This field and the two child nodes below are null while `state` is zero;
             * executeAndSpecialize sets them.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;
            @Node.Child private DispatchNode dispatchNode;
            @Node.Child private ForeignToRubyArgumentsNode foreignToRubyArgumentsNode;

            Cached(Object originalReceiver) {
                ProxyForeignObject receiverValue = ((ProxyForeignObject) originalReceiver);
                // `insert` adopts the delegate library as a child, so it becomes part of this
                // node's tree.
                this.delegateReflectionLibrary = super.insert((ReflectionLibrary) REFLECTION_LIBRARY.create(receiverValue.delegate));
                // The exact class is stored so that `accepts` and `castExact` can compare classes
                // directly rather than using instanceof.
                this.receiverClass = receiverValue.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                // In runs with assertions enabled, this checks that a receiver of the exported
                // class does not also use dynamic dispatch.
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (receiver_.getClass() != this.receiverClass) {
                    return false;
                }
                // A receiver of the right class is still rejected if its delegate is not accepted
                // by the stored delegate library, so another library instance has to handle it.
                if (!this.delegateReflectionLibrary.accepts(((ProxyForeignObject) receiver_).delegate)) {
                    return false;
                }
                return true;
            }

            @Override
            public Object send(Object receiver_, Message message, Object... args) throws Exception {
                assert receiver_.getClass() == this.receiverClass : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // `castExact` lets the compiler assume the exact recorded class rather than a
                // subclass.
                ProxyForeignObject receiver = CompilerDirectives.castExact(receiver_, this.receiverClass);
                int state_ = this.state;
                // Fast path: a non-zero `state` means the helper nodes and the language reference
                // are all set.
                if (state_ != 0) {
                    ReflectionLibrary reflections_ = this.delegateReflectionLibrary;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language_ = languageReference__.get();
                    return receiver.send(message, args, this.dispatchNode, this.foreignToRubyArgumentsNode, reflections_, language_);
                } else {
                    // First call: discard any compiled code and initialize in the interpreter.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(receiver, message, args);
                }
            }

            private Object executeAndSpecialize(ProxyForeignObject receiver, Message message, Object[] args) throws Exception {
                // The node-tree lock serializes initialization so that two threads do not insert
                // helper nodes at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state;
                try {
                    RubyLanguage language_ = null;
                    ReflectionLibrary reflections_ = null;
                    // The helper nodes are created only here, on the first `send`.
                    this.dispatchNode = super.insert(DispatchNode.create());
                    this.foreignToRubyArgumentsNode = super.insert(ForeignToRubyArgumentsNode.create());

                    reflections_ = this.delegateReflectionLibrary;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    if (languageReference__ == null) {
                        // The language reference is looked up once and then reused by the fast
                        // path.
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language_ = languageReference__.get();
                    // The bit is set before unlocking, after every field above has been assigned,
                    // so the fast path only runs with all of them in place.
                    this.state = state_ = state_ | 0b1;
                    // The lock is released before forwarding, so the forwarded `send` runs without
                    // holding it; clearing `hasLock` keeps the finally block from unlocking a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    return receiver.send(message, args, dispatchNode, foreignToRubyArgumentsNode, reflections_, language_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Returns UNINITIALIZED before the first `send` and MONOMORPHIC afterwards,
                // because a cached instance serves a single receiver class.
                int state_ = this.state;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        @GeneratedBy(ProxyForeignObject.class)
        private static final class Uncached extends ReflectionLibrary {

            private final Class<? extends ProxyForeignObject> receiverClass;
            /**
             * Looked up once per uncached instance, when the instance is constructed.
             */
            private final TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference = lookupLanguageReference(RubyLanguage.class);

            Uncached(Object originalReceiver) {
                this.receiverClass = ((ProxyForeignObject) originalReceiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Only the class is compared. Unlike the cached variant, the delegate is not
                // checked, because its library is fetched uncached on each call.
                return receiver_.getClass() == this.receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps this instance out of node trees.
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object send(Object receiver_, Message message, Object... args) throws Exception {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ProxyForeignObject receiver = ((ProxyForeignObject) receiver_);
                // Each call fetches uncached helpers and an uncached reflection library for this
                // receiver's delegate, so one instance can serve any delegate.
                return receiver.send(message, args, DispatchNode.getUncached(), ForeignToRubyArgumentsNodeGen.getUncached(), REFLECTION_LIBRARY.getUncached(receiver.delegate), rubyLanguageReference.get());
            }
        }
    }
}
