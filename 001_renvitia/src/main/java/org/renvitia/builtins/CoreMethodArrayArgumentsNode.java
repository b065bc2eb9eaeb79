package org.renvitia.builtins;

/** A core method node whose children, self first, are given as one array. */
public abstract class CoreMethodArrayArgumentsNode extends CoreMethodNode {
}
