/*
 * Carries no data; whatever catches it reruns the begin body from the start.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Runs a `begin` body again from a `rescue` clause.
 */
public final class RetryException extends ControlFlowException {

    private static final long serialVersionUID = 3866953924497029510L;

}
