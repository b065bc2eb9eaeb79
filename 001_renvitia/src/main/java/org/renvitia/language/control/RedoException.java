/*
 * Thrown by RedoNode; WhileNode catches it and reruns the body without testing the condition
 * again.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Runs the current block or loop body again, without checking the condition.
 */
public final class RedoException extends ControlFlowException {

    private static final long serialVersionUID = -2640587700599735544L;

}
