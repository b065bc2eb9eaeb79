/*
 * Selects which of its two call targets a RubyProc uses.
 */
package org.renvitia.core.proc;

/**
 * A Proc made by proc or a block, or by lambda: they differ in arity checks and in return.
 */
public enum ProcType {
    PROC,
    LAMBDA
}
