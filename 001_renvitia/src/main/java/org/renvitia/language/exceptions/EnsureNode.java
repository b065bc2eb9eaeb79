/*
 * Three catch paths decide how the ensure part runs around the body. Ruby exceptions get `$!` set
 * for the duration, exits bypass it, and every other throwable runs it plainly. Each path rethrows
 * the original.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.ExitException;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;

/**
 * `begin … ensure … end`: the ensure part runs however the body ends, with `$!` set to the exception
 * the body raised, if any; its own value is dropped. (EnsureNodeGen is of a later framework version;
 * this node does its work.)
 */
public class EnsureNode extends RubyContextSourceNode {

    @Child private RubyNode tryPart;
    @Child private RubyNode ensurePart;

    public EnsureNode(RubyNode tryPart, RubyNode ensurePart) {
        this.tryPart = tryPart;
        this.ensurePart = ensurePart;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value;
        try {
            value = tryPart.execute(frame);
        } catch (RaiseException exception) {
            final ThreadLocalGlobals globals = getContext().getThreadManager().getCurrentThreadLocalGlobals();
            final Object previous = globals.exception;
            // The previous `$!` is restored in finally, so even when the ensure part raises, `$!`
            // returns to its outer value; the new exception then replaces the original one.
            globals.exception = exception.getException();
            try {
                ensurePart.doExecuteVoid(frame);
            } finally {
                globals.exception = previous;
            }
            // Rethrowing the same object keeps its backtrace and Ruby exception unchanged.
            throw exception;
        } catch (ExitException exit) {
            // exit! and Primitive.vm_exit leave at once, without running ensure parts
            throw exit;
        } catch (Throwable throwable) {
            // break, next, return, throw, thread kills: the ensure part runs too
            ensurePart.doExecuteVoid(frame);
            // The ExitException clause must stay before this catch-all, or exits would run ensure
            // parts too.
            throw throwable;
        }
        // On normal completion the ensure part runs outside the try, so an exception it raises is
        // not caught by the clauses above.
        ensurePart.doExecuteVoid(frame);
        return value;
    }

}
