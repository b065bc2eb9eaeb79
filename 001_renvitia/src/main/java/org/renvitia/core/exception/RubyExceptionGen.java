// CheckStyle: start generated
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ExceptionType;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyDynamicObjectGen;

@GeneratedBy(RubyException.class)
public final class RubyExceptionGen {

    static  {
        // Registering in the static initializer makes these exports available as soon as this
        // class is initialized. RubyException's interop messages are found through this
        // registration.
        LibraryExport.register(RubyException.class, new InteropLibraryExports());
    }

    private RubyExceptionGen() {
    }

    @GeneratedBy(RubyException.class)
    public static class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Binds these exports to InteropLibrary, with RubyException as the receiver class.
            super(InteropLibrary.class, RubyException.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Both factories assert the receiver type. The uncached library keeps no per-message
            // state, so one instance can serve any RubyException.
            assert receiver instanceof RubyException;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyException;
            // A Cached instance records in state_0_ which messages have been specialized.
            return new Cached(receiver);
        }

        @GeneratedBy(RubyException.class)
        public static class Cached extends RubyDynamicObjectGen.InteropLibraryExports.Cached {

            /**
             * Volatile because the slow paths write it under the lock while the fast paths read it
             * without one. CompilationFinal lets compiled code treat the bits it read as
             * constants, which is why every change is preceded by
             * transferToInterpreterAndInvalidate.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Null until the first slow path runs. Each slow path assigns it only when it is null,
             * so it is never replaced afterwards.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;

            protected Cached(Object receiver) {
                super(receiver);
            }

            @Override
            public boolean accepts(Object receiver) {
                // Accepts exactly what the parent's Cached accepts; these messages add no
                // condition.
                return super.accepts(receiver);
            }

            @Override
            public boolean isException(Object receiver) {
                // The accepts assertion catches a library used with a receiver it was not made
                // for. It runs only when Java assertions are enabled.
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return (((RubyException) receiver)).isException();
            }

            @Override
            public RuntimeException throwException(Object arg0Value_) throws UnsupportedMessageException {
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyException arg0Value = ((RubyException) arg0Value_);
                // Read once into a local, so the bit test and the branch see the same value.
                int state_0 = state_0_;
                // Once bit 0b1 is set, the reference is known to be non-null, because the slow
                // path stores it before setting the bit.
                if ((state_0 & 0b1) != 0 /* is-state_0 throwException(RubyException, RubyContext) */) {
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        RubyContext throwExceptionNode__context__ = rubyLanguageContextReference__.get();
                        return arg0Value.throwException(throwExceptionNode__context__);
                    }
                }
                // On the first call for this message, leave compiled code and discard any code
                // that assumed the bit clear, then specialize in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return throwExceptionNode_AndSpecialize(arg0Value);
            }

            private RuntimeException throwExceptionNode_AndSpecialize(RubyException arg0Value) {
                // The lock serializes specialization between threads that share this library, and
                // state_0_ is read again while it is held.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        RubyContext throwExceptionNode__context__ = null;
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            // Looked up only if no earlier message has stored it, so all four
                            // messages end up sharing one reference.
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        throwExceptionNode__context__ = rubyLanguageContextReference__1.get();
                        // Setting the bit publishes the specialization. With state_0_ at 0b0000, a
                        // first throwException makes it 0b0001, and later calls take the fast
                        // path.
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 throwException(RubyException, RubyContext) */;
                        // Released before calling into RubyException, so the lock is never held
                        // while the RaiseException propagates. Setting hasLock to false stops the
                        // finally block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return arg0Value.throwException(throwExceptionNode__context__);
                    }
                } finally {
                    // Reached with the lock still held only when the lookup or get threw before
                    // the explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @Override
            public ExceptionType getExceptionType(Object arg0Value_) throws UnsupportedMessageException {
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyException arg0Value = ((RubyException) arg0Value_);
                int state_0 = state_0_;
                // Follows the same pattern with bit 0b10. For example, a state_0_ of 0b0001 still
                // sends the first getExceptionType call to the slow path, which leaves it at
                // 0b0011.
                if ((state_0 & 0b10) != 0 /* is-state_0 getExceptionType(RubyException, RubyContext) */) {
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        RubyContext getExceptionTypeNode__context__ = rubyLanguageContextReference__.get();
                        return arg0Value.getExceptionType(getExceptionTypeNode__context__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionTypeNode_AndSpecialize(arg0Value);
            }

            /**
             * Same locking scheme as throwException's slow path: specialize under the lock, then
             * call outside it.
             */
            private ExceptionType getExceptionTypeNode_AndSpecialize(RubyException arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        RubyContext getExceptionTypeNode__context__ = null;
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            // Reuses the reference if another message specialized first.
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        getExceptionTypeNode__context__ = rubyLanguageContextReference__1.get();
                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 getExceptionType(RubyException, RubyContext) */;
                        lock.unlock();
                        hasLock = false;
                        // Called after unlocking, like the other slow paths; the class-to-type
                        // mapping itself lives in RubyException.
                        return arg0Value.getExceptionType(getExceptionTypeNode__context__);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean isExceptionIncompleteSource(Object receiver) throws UnsupportedMessageException {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Answers RubyException's constant without reading or writing any state.
                return (((RubyException) receiver)).isExceptionIncompleteSource();
            }

            @Override
            public int getExceptionExitStatus(Object arg0Value_) throws UnsupportedMessageException {
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyException arg0Value = ((RubyException) arg0Value_);
                int state_0 = state_0_;
                // Bit 0b100 guards this message. In the slow path the bit is set before the call,
                // so a receiver that throws UnsupportedMessageException still leaves the message
                // specialized.
                if ((state_0 & 0b100) != 0 /* is-state_0 getExceptionExitStatus(RubyException, RubyContext) */) {
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        RubyContext getExceptionExitStatusNode__context__ = rubyLanguageContextReference__.get();
                        return arg0Value.getExceptionExitStatus(getExceptionExitStatusNode__context__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionExitStatusNode_AndSpecialize(arg0Value);
            }

            /**
             * Same scheme again; the exception thrown for a receiver that is not a SystemExit
             * passes through the finally block after the lock is already released.
             */
            private int getExceptionExitStatusNode_AndSpecialize(RubyException arg0Value) throws UnsupportedMessageException {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        RubyContext getExceptionExitStatusNode__context__ = null;
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        getExceptionExitStatusNode__context__ = rubyLanguageContextReference__1.get();
                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 getExceptionExitStatus(RubyException, RubyContext) */;
                        lock.unlock();
                        hasLock = false;
                        return arg0Value.getExceptionExitStatus(getExceptionExitStatusNode__context__);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasExceptionMessage(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return (((RubyException) receiver)).hasExceptionMessage();
            }

            @Override
            public Object getExceptionMessage(Object arg0Value_) throws UnsupportedMessageException {
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyException arg0Value = ((RubyException) arg0Value_);
                int state_0 = state_0_;
                // Bit 0b1000 guards the message. The call dispatches Ruby's message method, so it
                // has to run outside the lock, as both paths do.
                if ((state_0 & 0b1000) != 0 /* is-state_0 getExceptionMessage(RubyException, RubyContext) */) {
                    {
                        ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        RubyContext getExceptionMessageNode__context__ = rubyLanguageContextReference__.get();
                        return arg0Value.getExceptionMessage(getExceptionMessageNode__context__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getExceptionMessageNode_AndSpecialize(arg0Value);
            }

            /**
             * Same specialization scheme, for the message text.
             */
            private Object getExceptionMessageNode_AndSpecialize(RubyException arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        RubyContext getExceptionMessageNode__context__ = null;
                        ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        getExceptionMessageNode__context__ = rubyLanguageContextReference__1.get();
                        this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 getExceptionMessage(RubyException, RubyContext) */;
                        lock.unlock();
                        hasLock = false;
                        // Unlocked first because messageOf calls Ruby's message method and so runs
                        // Ruby code.
                        return arg0Value.getExceptionMessage(getExceptionMessageNode__context__);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public boolean hasExceptionCause(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // Needs no state, because the check reads only the receiver's cause field.
                return (((RubyException) receiver)).hasExceptionCause();
            }

            @Override
            public Object getExceptionCause(Object receiver) throws UnsupportedMessageException {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // When the cause is not a RubyException, UnsupportedMessageException passes
                // straight through to the caller.
                return (((RubyException) receiver)).getExceptionCause();
            }

        }
        @GeneratedBy(RubyException.class)
        public static class Uncached extends RubyDynamicObjectGen.InteropLibraryExports.Uncached {

            /**
             * Set at construction, so each Uncached made by createUncached does its own lookup.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

            protected Uncached(Object receiver) {
                super(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                // Delegates to the parent's check, behind a boundary like every message here.
                return super.accepts(receiver);
            }

            @TruffleBoundary
            @Override
            public boolean isException(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyException) receiver) .isException();
            }

            @TruffleBoundary
            @Override
            public RuntimeException throwException(Object arg0Value_) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyException arg0Value = ((RubyException) arg0Value_);
                // Calls get on the stored reference each time rather than caching the context per
                // message; throwException then throws the RaiseException.
                return arg0Value.throwException(this.rubyLanguageContextReference_.get());
            }

            @TruffleBoundary
            @Override
            public ExceptionType getExceptionType(Object arg0Value_) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyException arg0Value = ((RubyException) arg0Value_);
                // Same mapping as the cached path, with no state bits to set.
                return arg0Value.getExceptionType(this.rubyLanguageContextReference_.get());
            }

            @TruffleBoundary
            @Override
            public boolean isExceptionIncompleteSource(Object receiver) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyException) receiver) .isExceptionIncompleteSource();
            }

            @TruffleBoundary
            @Override
            public int getExceptionExitStatus(Object arg0Value_) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyException arg0Value = ((RubyException) arg0Value_);
                // A receiver that is not a SystemExit throws UnsupportedMessageException to the
                // caller.
                return arg0Value.getExceptionExitStatus(this.rubyLanguageContextReference_.get());
            }

            @TruffleBoundary
            @Override
            public boolean hasExceptionMessage(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyException) receiver) .hasExceptionMessage();
            }

            @TruffleBoundary
            @Override
            public Object getExceptionMessage(Object arg0Value_) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                RubyException arg0Value = ((RubyException) arg0Value_);
                // Runs Ruby's message method through messageOf, uncompiled, behind the boundary.
                return arg0Value.getExceptionMessage(this.rubyLanguageContextReference_.get());
            }

            @TruffleBoundary
            @Override
            public boolean hasExceptionCause(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyException) receiver) .hasExceptionCause();
            }

            @TruffleBoundary
            @Override
            public Object getExceptionCause(Object receiver) throws UnsupportedMessageException {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Returns the cause or throws, just as RubyException decides.
                return ((RubyException) receiver) .getExceptionCause();
            }

        }
    }
}
