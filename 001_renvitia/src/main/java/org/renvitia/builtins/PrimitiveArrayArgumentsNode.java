package org.renvitia.builtins;

/** A primitive node whose arguments are given as one array. */
public abstract class PrimitiveArrayArgumentsNode extends PrimitiveNode {
}
