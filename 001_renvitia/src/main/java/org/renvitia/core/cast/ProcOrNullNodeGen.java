/*
 * Maps a value to a RubyProc or null by its type: NotProvided goes to doNotProvided, Nil to doNil
 * and RubyProc to doProc, and any other value raises UnsupportedSpecializationException. The
 * cached node records each type it has met as a bit in state_. On a miss it drops to the
 * interpreter and executeAndSpecialize, which adds that bit. It can be given the value directly,
 * or a frame from which child_ is evaluated first. The Uncached singleton makes the same choice on
 * every call, with no state and no child.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

@GeneratedBy(ProcOrNullNode.class)
public final class ProcOrNullNodeGen extends ProcOrNullNode {

    @Child private RubyNode child_;
    /**
     * Bits 0b1, 0b10 and 0b100 stand for NotProvided, Nil and RubyProc. Updates to this field take
     * no lock.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ProcOrNullNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public RubyProc executeProcOrNull(Object childValue) {
        int state = state_;
        if ((state & 0b1) != 0 /* is-active doNotProvided(notProvidedValue) */ && childValue instanceof NotProvided) {
            NotProvided notProvidedValue_ = (NotProvided) childValue;
            return doNotProvided(notProvidedValue_);
        } else if ((state & 0b10) != 0 /* is-active doNil(nilValue) */ && childValue instanceof Nil) {
            Nil nilValue_ = (Nil) childValue;
            return doNil(nilValue_);
        } else if ((state & 0b100) != 0 /* is-active doProc(procValue) */ && childValue instanceof RubyProc) {
            RubyProc procValue_ = (RubyProc) childValue;
            return doProc(procValue_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(childValue);
        }
    }

    @Override
    public RubyProc executeProcOrNull(VirtualFrame frameValue) {
        // state_ is read before child_ runs. A stale copy only sends the value on to
        // executeAndSpecialize, which reads the field again.
        int state = state_;
        Object childValue = child_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active doNotProvided(notProvidedValue) */ && childValue instanceof NotProvided) {
            NotProvided notProvidedValue_ = (NotProvided) childValue;
            return doNotProvided(notProvidedValue_);
        } else if ((state & 0b10) != 0 /* is-active doNil(nilValue) */ && childValue instanceof Nil) {
            Nil nilValue_ = (Nil) childValue;
            return doNil(nilValue_);
        } else if ((state & 0b100) != 0 /* is-active doProc(procValue) */ && childValue instanceof RubyProc) {
            RubyProc procValue_ = (RubyProc) childValue;
            return doProc(procValue_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(childValue);
        }
    }

    /**
     * Tests the types in a fixed order, sets the bit for the first one that matches and runs its
     * handler. Bits are only ever added and never cleared.
     */
    private RubyProc executeAndSpecialize(Object childValue) {
        int state = state_;
        if (childValue instanceof NotProvided) {
            NotProvided notProvidedValue_ = (NotProvided) childValue;
            state_ = state = state | 0b1 /* add-active doNotProvided(notProvidedValue_) */;
            return doNotProvided(notProvidedValue_);
        } else if (childValue instanceof Nil) {
            Nil nilValue_ = (Nil) childValue;
            state_ = state = state | 0b10 /* add-active doNil(nilValue_) */;
            return doNil(nilValue_);
        } else if (childValue instanceof RubyProc) {
            RubyProc procValue_ = (RubyProc) childValue;
            state_ = state = state | 0b100 /* add-active doProc(procValue_) */;
            return doProc(procValue_);
        } else {
            // The exception names child_ as the node whose value could not be handled.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
        }
    }

    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit, so the result is zero when exactly
            // one handler is active. For example, 0b100 & 0b011 is 0, giving MONOMORPHIC, while
            // 0b110 & 0b101 is 0b100, giving POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static ProcOrNullNode create(RubyNode child) {
        return new ProcOrNullNodeGen(child);
    }

    /**
     * Returns the shared UNCACHED instance, for callers that pass the value directly rather than a
     * frame.
     */
    public static ProcOrNullNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ProcOrNullNode.class)
    private static final class Uncached extends ProcOrNullNode {

        /**
         * TruffleBoundary keeps this method out of compilation, so compiled callers call it
         * instead of inlining its type checks.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public RubyProc executeProcOrNull(Object childValue) {
            if (childValue instanceof NotProvided) {
                NotProvided notProvidedValue_ = (NotProvided) childValue;
                return doNotProvided(notProvidedValue_);
            } else if (childValue instanceof Nil) {
                Nil nilValue_ = (Nil) childValue;
                return doNil(nilValue_);
            } else if (childValue instanceof RubyProc) {
                RubyProc procValue_ = (RubyProc) childValue;
                return doProc(procValue_);
            } else {
                // This form has no child, so the node array holds null.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, childValue);
            }
        }

        /**
         * The uncached form has no child_ to evaluate, so the frame entry point is never valid and
         * fails at once.
         */
        @Override
        public RubyProc executeProcOrNull(VirtualFrame frameValue) {
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps the single shared instance from being adopted into any tree, which
         * lets one object serve every caller.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    private static final Uncached UNCACHED = new Uncached();

}
